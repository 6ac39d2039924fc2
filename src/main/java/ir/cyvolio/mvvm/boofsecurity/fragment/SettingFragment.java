/*
 * Shows the settings screen by inflating its layout and placing a new MainSettingFragment into the
 * contact_frame container.
 */
package ir.cyvolio.mvvm.boofsecurity.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.cyvolio.mvvm.boofsecurity.R;

public class SettingFragment extends Fragment {
    View rootview;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_setting,container,false);
        MainSettingFragment mainSettingFragment=new MainSettingFragment();
        FragmentManager fragmentManager=getFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // replace removes whatever fragment already sits in contact_frame, so recreating this view
        // does not stack copies. commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.contact_frame,mainSettingFragment);
        fragmentTransaction.commit();
        return rootview;
    }
}
