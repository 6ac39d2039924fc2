package ir.cyvolio.mvvm.boofsecurity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import ir.cyvolio.mvvm.boofsecurity.fragment.MainFragment;
import ir.cyvolio.mvvm.boofsecurity.fragment.RelayFragment;
import ir.cyvolio.mvvm.boofsecurity.fragment.SettingFragment;
import ir.cyvolio.mvvm.boofsecurity.fragment.SimCardFragment;

/**
 * The four tabs of the main screen, in the order of the tab bar's icons: main, relays, settings
 * and SIM card.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MainFragment();
            case 1:
                return new RelayFragment();
            case 2:
                return new SettingFragment();
            default:
                return new SimCardFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
