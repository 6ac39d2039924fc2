/*
 * Runs the app's main screen for the configured alarm systems. onCreate seeds the local tables on
 * first use, copies the database file, fills a spinner from SystemSecurityTbl and wires the
 * drawer, the tab bar and the pager. The SharedPreferences file "mobile" holds the firstRun flag,
 * the "notif" mode and the selected system's mobile number. Choosing a system stores its number,
 * may post an ongoing notification, and creates that number's four relay rows if they are missing.
 * The other methods are helpers for onCreate and the menus: table seeding, a JSON download into
 * SmsCodeTbl, database export, copying the PDF asset and opening links.
 */
package ir.cyvolio.mvvm.boofsecurity.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import devlight.io.library.ntb.NavigationTabBar;

import ir.cyvolio.mvvm.boofsecurity.R;
import ir.cyvolio.mvvm.boofsecurity.adapter.CustomSpinnerSystemAdapter;
import ir.cyvolio.mvvm.boofsecurity.adapter.ViewPagerAdapter;
import ir.cyvolio.mvvm.boofsecurity.fragment.AppSettingFragment;
import ir.cyvolio.mvvm.boofsecurity.model.LogTbl;
import ir.cyvolio.mvvm.boofsecurity.model.RelayTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SmsCodeTbl;
import ir.cyvolio.mvvm.boofsecurity.model.SystemSecurityTbl;
import ir.cyvolio.mvvm.boofsecurity.util.CheckInternet;
import ir.cyvolio.mvvm.boofsecurity.util.PdfOpenAsset;
import ir.cyvolio.mvvm.boofsecurity.util.dialogs.SystemDialogs;
import ir.cyvolio.mvvm.boofsecurity.util.getMobile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Most of the setup happens in onCreate, and the listeners it installs read the fields it fills.
 * Those fields are set once and then used by the drawer, the spinner and the menu handlers.
 */
public class MainActivity extends AppCompatActivity {

    NavigationView navigationView;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    Button drawerButton;
    TextView date;
    static String smsLogSample = "!!!!&1M-!!!!1T$.\"\"\"1K\".\"!!/C.!!!\"/H.!!!#";
    /**
     * Created partway through onCreate. getBoofData dereferences it, so it can only be called once
     * onCreate has reached that point.
     */
    OkHttpClient client;
    Spinner securitySpinner;

    /**
     * Starts at -1 and changes only when the launching intent's "startState" extra is 0 or 2.
     */
    int status = -1;

    private static String BOOF_DATA_URL = "https://data-host.example/boof/boof_data.php";

    /**
     * Filled in parallel with mobiles from the same SystemSecurityTbl list, so index i in both
     * refers to the same stored system. Both stay null when no system is stored.
     */
    ArrayList<String> securitySysytemList;
    /**
     * The spinner listener maps a selected position to a number through this list, and
     * mobiles.size() marks the end of the real entries.
     */
    ArrayList<String> mobiles;


    /**
     * The steps run in order: startup flag, date label, table seeding, database export, first-run
     * preferences, drawer, the spinner of systems, then the tab bar and pager. The spinner
     * listener depends on mobiles and systemSecurityTbls, which are built just before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_maib_activity);
        Intent intent = getIntent();
        if (intent != null) {

            // A missing extra defaults to 1, which leaves status at -1 and changes nothing.
            int started = intent.getIntExtra("startState", 1);
            if (started == 2) {
                status = 2;
                // finish() only asks for the activity to close. onCreate keeps running to the end,
                // so all the setup below still happens for startState 2.
                finish();
            } else if (started == 0) {
                status = 0;
            }

        }

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbarmessage);

        drawerButton =  (Button) findViewById(R.id.button22);
        date = (TextView) findViewById(R.id.date_title);

        // The label shows the Solar Hijri year, month and day joined by "/". Month and day are not
        // zero-padded, so single digits show as one character.
        PersianDate datenow = new PersianDate();
        PersianDateFormat format = new PersianDateFormat("Y/m/d");
        format.format(datenow);
        date.setText(datenow.getShYear() +"/"+ datenow.getShMonth() +"/"+datenow.getShDay());

        // Seeds LogTbl only while it is empty: 17 + 34 + 10 + 23 + 87 = 171 rows. The work runs on
        // its own thread so startup is not held up. A run cut short leaves the table non-empty, so
        // it is not resumed on a later launch.
        if (LogTbl.listAll(LogTbl.class).isEmpty()){
            // Only the LogTbl seeding goes to the background thread. The SmsCodeTbl seeding
            // further down runs on the UI thread.
            Thread thread = new Thread(){
                @Override
                public void run() {
                    try {
                        logTblInsert();
                        sleep(2000);
                    } catch (InterruptedException e) {
                    }
                }
            };
            thread.start();
        }

        try {
            // Runs on every launch. The copy is rewritten each time, so it reflects the database
            // as it stands before this launch's seeding finishes.
            ExportDatabase("/", "boof_security.db", "/boof_security_out.db");
        } catch (IOException e) {
            e.printStackTrace();
        }

        SharedPreferences mobiles_pref = getSharedPreferences("mobile",MODE_PRIVATE);
        final SharedPreferences.Editor editor = mobiles_pref.edit();



        // A missing key reads as true, so a fresh install takes this branch once and the flag is
        // then stored as false.
        Boolean firstRun = mobiles_pref.getBoolean("firstRun", true);
        if (firstRun) {
            // Stores 3 as the starting "notif" mode, which is the whole-system case of the
            // notification switch in the spinner listener.
            editor.putInt("notif", 3);
            editor.apply();

            // Reuses the same editor. Each apply() commits the keys written so far, so both values
            // end up in the file.
            editor.putBoolean("firstRun", false);
            editor.apply();

            Toast.makeText(this,"Boof Security ...",Toast.LENGTH_SHORT).show();
        }



        // Each handled item returns true and closes the drawer, except about_call. Ids not listed
        // here fall through to return false.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.about_menu:
                        startActivity(new Intent(MainActivity.this, AboutActivity.class));
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    case R.id.my_menu:
                        startActivity(new Intent(MainActivity.this, MyJoinActivity.class));
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    case R.id.about_call:
                        // The contact page opens only when CheckInternet reports a connection.
                        // Otherwise nothing happens, and in both cases the drawer stays open.
                        if (CheckInternet.checkConnection(MainActivity.this)) {
                            goToUrl("https://vendor.example/contact/");
                        }
                            return true;
                    case R.id.setting_menu:
                        startActivity(new Intent(MainActivity.this,SettingActivity.class));
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    case R.id.help_menu:

                        final String PDF_NAME = "BH11_APP.pdf";

                        // Copies the bundled PDF to external storage before every open, so the
                        // viewer gets a fresh copy from the assets even if an older file is there.
                        CopyAsset(PDF_NAME);

                        // pdfFile is used only for the exists() test. The intents below point at
                        // pdfFileAbsPath, built from the absolute path of the same storage
                        // directory.
                        String pdfPath = Environment.getExternalStorageDirectory().getPath()+"/appfiles.example/BH11_APP.pdf";
                        File pdfFile = new File(pdfPath);

                        File pdfFileAbsPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/appfiles.example/BH11_APP.pdf");

                        if (!pdfFile.exists()){
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                try {
                                    // The authority is the package name plus ".provider", and it
                                    // must match a provider declared for the app. getUriForFile
                                    // throws IllegalArgumentException for a path outside that
                                    // provider's roots, and the RuntimeException catch below turns
                                    // this into the same toast as a missing viewer.
                                    Uri pdfUri = FileProvider.getUriForFile(MainActivity.this, MainActivity.this.getApplicationContext().getPackageName()+".provider", pdfFileAbsPath);
                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                    pdfIntent.setDataAndType(pdfUri,"application/pdf");
                                    // Without the read grant, the viewer app could not open the
                                    // content URI.
                                    pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(pdfIntent);
                                }catch (RuntimeException e){
                                    Toast.makeText(MainActivity.this, "There's no PDF Reader found in your device",Toast.LENGTH_SHORT).show();

                                }

                            }else{
                                try{
                                    // On these older releases the viewer reads the file directly
                                    // through its path, so no permission grant is added.
                                    Uri pdfUri = Uri.fromFile(pdfFileAbsPath);
                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                    pdfIntent.setDataAndType(pdfUri,"application/pdf");
                                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(pdfIntent);
                                }catch (RuntimeException e){
                                    Toast.makeText(MainActivity.this, "There's no PDF Reader found in your device", Toast.LENGTH_SHORT).show();

                                }
                            }


                        }else{

                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                    try {
                                        Uri pdfUri = FileProvider.getUriForFile(MainActivity.this, MainActivity.this.getApplicationContext().getPackageName()+".provider", pdfFileAbsPath);
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(pdfUri,"application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(pdfIntent);
                                    }catch (RuntimeException e){
                                        Toast.makeText(MainActivity.this, "There's no PDF Reader found in your device", Toast.LENGTH_SHORT).show();
                                    }

                                }else{
                                    try{
                                        Uri pdfUri = Uri.fromFile(pdfFileAbsPath);
                                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                        pdfIntent.setDataAndType(pdfUri,"application/pdf");
                                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(pdfIntent);
                                    }catch (RuntimeException e){
                                        Toast.makeText(MainActivity.this, "There's no PDF Reader found in your device", Toast.LENGTH_SHORT).show();
                                    }
                                }

                        }

                        // Whatever happened with the viewer, including a caught failure, the help
                        // item closes the drawer and reports the item as handled.
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                    case R.id.message_menu:
                        startActivity(new Intent(MainActivity.this, MessageActivity.class));
                        drawerLayout.closeDrawer(Gravity.START);
                        return true;
                }
                return false;
            }
        });

        // One button both opens and closes the drawer, depending on whether it is open now.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        client = new OkHttpClient();

        securitySpinner = (Spinner) findViewById(R.id.spinner);
        // The SMS code table is seeded only when it has no rows, so codes saved by an earlier
        // launch are never duplicated. This runs synchronously before the spinner is built.
        if (SmsCodeTbl.listAll(SmsCodeTbl.class).isEmpty())
            writeSmsCodeData();

            List<SystemSecurityTbl> systemSecurityTbls =  SystemSecurityTbl.listAll(SystemSecurityTbl.class);

        // With no stored systems, the dialog for adding the first system opens and the spinner
        // gets no adapter. In that case the two parallel lists stay null.
        if (systemSecurityTbls.isEmpty()){

            SystemDialogs.dialogNewSecuritySystem(this,systemSecurityTbls);

            } else {

        // Both lists are sized to the row count, and each row adds one name and one number, so
        // positions line up with systemSecurityTbls.
        securitySysytemList = new ArrayList<String>(systemSecurityTbls.size());
        mobiles = new ArrayList<String>(systemSecurityTbls.size());
        for (int i = 0; i < systemSecurityTbls.size(); i++) {
            securitySysytemList.add(systemSecurityTbls.get(i).SystemName);
            mobiles.add(systemSecurityTbls.get(i).MobileNumber);
        }


                // The adapter receives the entity list itself, not securitySysytemList.
                CustomSpinnerSystemAdapter adapterSecurity = new CustomSpinnerSystemAdapter(this, systemSecurityTbls);
                securitySpinner.setAdapter(adapterSecurity);
                List<String> relayNames = new ArrayList<>();
                relayNames.add("یک");
                relayNames.add("دو");
                relayNames.add("سه");
                relayNames.add("چهار");
                // Adds four relay rows for the current number only when that number is non-null
                // and has no RelayTbl rows yet. The lookup matches on the Mobile_Number column.
                // Each row is numbered 1 to 4, and its name is the fixed prefix plus the matching
                // Persian ordinal from relayNames.
                if (getMobile.getMobile(this) != null && RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(this)).isEmpty()) {
                    for (int j = 0; j < 4; j++) {
                        RelayTbl relayTbl = new RelayTbl();
                        relayTbl.RelayName = "رله شماره " + relayNames.get(j);
                        relayTbl.RelayNumber = j + 1;
                        relayTbl.MobileNumber = getMobile.getMobile(this);
                        relayTbl.save();
                    }
                }


            }


        // Selects the stored system whose MobileNumber equals getMobile's result. If several
        // match, the last one wins; if none match, the spinner keeps its default position.
        if (!systemSecurityTbls.isEmpty()){
            for (int i = 0; i < systemSecurityTbls.size(); i++) {
                if (systemSecurityTbls.get(i).MobileNumber.equals(getMobile.getMobile(this))){
                    securitySpinner.setSelection(i);
                }
            }

        }

            // setOnItemSelectedListener is called after setSelection, so the initial selection is
            // usually still delivered to this listener once layout happens. Selecting a system
            // therefore runs its side effects at startup too.
            securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A position at or past the end of mobiles has no stored number. It opens the
                // add-system dialog and moves the selection back to the last real system. With two
                // systems, position 2 leads to setSelection(1).
                if (position >= mobiles.size()){

                    SystemDialogs.dialogNewSecuritySystem(MainActivity.this,systemSecurityTbls);
                    securitySpinner.setSelection(mobiles.size()-1);

                } else {

                // The chosen system's number is written under the "mobile" key in the same
                // preferences file the first-run code uses.
                editor.putString("mobile", mobiles.get(position));
                editor.apply();

                // A mode of 0 skips the notification block entirely. The relay check below still
                // runs.
                int notification = getMobile.getNotif(MainActivity.this);
                if (notification != 0) {

                    new RemoteViews(getPackageName(),
                            R.layout.custom_notification);

                    Intent activateIntent = new Intent(MainActivity.this, SendActiveSmsActivity.class);

                    Intent openAppIntent = new Intent(MainActivity.this, SplashActivity.class);
                    openAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Intent disableIntent = new Intent(MainActivity.this, SensDisableSmsActivity.class);

                    // All three PendingIntents use request code 0, but their intents name
                    // different activities. Because of that they are not treated as equal, and
                    // FLAG_UPDATE_CURRENT updates each one separately.
                    PendingIntent activatePendingIntent = PendingIntent.getActivity(MainActivity.this, 0, activateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent disablePendingIntent = PendingIntent.getActivity(MainActivity.this, 0, disableIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(MainActivity.this, 0, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    final String channelId = getString(R.string.default_notification_channel_id);
                    String msgType = "hello...";

                    // The title and colour come from the first stored system whose Mobile_Number
                    // matches getMobile's result. Every branch below reads index 0 of this list.
                    List<SystemSecurityTbl> matchingSystems = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getApplicationContext()));

                    NotificationCompat.Builder notificationBuilder;
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        // A channel is created only if none exists with this id. Its name is built
                        // from the system selected the first time, and later selections do not
                        // rename it.
                        if (notificationManager.getNotificationChannel(channelId) == null) {

                            NotificationChannel notificationChannel = new NotificationChannel(channelId, matchingSystems.get(0).SystemName + "\t" + msgType,
                                    NotificationManager.IMPORTANCE_DEFAULT);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setShowBadge(false);
                            notificationManager.createNotificationChannel(notificationChannel);

                        }
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

                    } else {

                        // Below Android O there are no channels, and the id passed here has no
                        // effect on how the notification is shown.
                        notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);

                    }


                    notificationBuilder.setSmallIcon(R.drawable.icon_notification);
                    // setOngoing marks the notification as not swipe-dismissable. setAutoCancel
                    // below still removes it when its content is tapped.
                    notificationBuilder.setOngoing(true);

                    // The mode chooses which part the title names and which Type values give red
                    // or green. A Type not listed in the chosen case leaves the builder's default
                    // colour. Any mode other than 1, 2 or 3 sets no title.
                    switch (getMobile.getNotif(MainActivity.this)) {
                        case 1:

                            // Example for mode 1: Type 8 gives red, while the same Type 8 under
                            // mode 2 gives green. A system of Type 3 is red in mode 1 and
                            // uncoloured in modes 2 and 3.
                            if (matchingSystems.get(0).Type == 3 || matchingSystems.get(0).Type == 8 || matchingSystems.get(0).Type == 1 || matchingSystems.get(0).Type == 9) {

                                notificationBuilder.setColor(getResources().getColor(R.color.material_red));

                            } else if (matchingSystems.get(0).Type == 5 || matchingSystems.get(0).Type == 7 || matchingSystems.get(0).Type == 10 || matchingSystems.get(0).Type == 2) {
                                notificationBuilder.setColor(getResources().getColor(R.color.material_green));
                            }


                            // A null or empty SystemOneName falls back to a fixed Persian label
                            // for part one, with a tab between the system name and the part label.
                            if (matchingSystems.get(0).SystemOneName == null ||
                                    matchingSystems.get(0).SystemOneName.equals("")) {
                                notificationBuilder.setContentTitle(matchingSystems.get(0).SystemName + "\t" + "(بخش یک)");

                            } else {
                                notificationBuilder.setContentTitle(matchingSystems.get(0).SystemName + "\t" + matchingSystems.get(0).SystemOneName);
                            }

                            break;
                        case 2:
                            // This mirrors mode 1 with a different set of Type values, and the
                            // fallback title uses SystemTwoName.
                            if (matchingSystems.get(0).Type == 4 || matchingSystems.get(0).Type == 7 || matchingSystems.get(0).Type == 1 || matchingSystems.get(0).Type == 9) {

                                notificationBuilder.setColor(getResources().getColor(R.color.material_red));

                            } else if (matchingSystems.get(0).Type == 6 || matchingSystems.get(0).Type == 8 || matchingSystems.get(0).Type == 10 || matchingSystems.get(0).Type == 2) {

                                notificationBuilder.setColor(getResources().getColor(R.color.material_green));
                            }

                            if (matchingSystems.get(0).SystemTwoName == null ||
                                    matchingSystems.get(0).SystemTwoName.equals("")) {
                                notificationBuilder.setContentTitle(matchingSystems.get(0).SystemName + "\t" + "(بخش دو)");

                            } else {
                                notificationBuilder.setContentTitle(matchingSystems.get(0).SystemName + "\t" + matchingSystems.get(0).SystemTwoName);
                            }

                            break;
                        case 3:

                            // In whole-system mode only Types 1 and 9 are red and 2 and 10 are
                            // green, and the title always carries the fixed whole-system label.
                            if (matchingSystems.get(0).Type == 1 || matchingSystems.get(0).Type == 9) {

                                notificationBuilder.setColor(getResources().getColor(R.color.material_red));

                            } else if (matchingSystems.get(0).Type == 2 || matchingSystems.get(0).Type == 10) {

                                notificationBuilder.setColor(getResources().getColor(R.color.material_green));
                            }

                            notificationBuilder.setContentTitle(matchingSystems.get(0).SystemName + "\t" + "(کل سیستم)");

                            break;

                    }


                    notificationBuilder.setAutoCancel(true);

                    // Two action buttons start the activate and disable activities through the
                    // PendingIntents built above. The labels are padded with tabs.
                    notificationBuilder.addAction(R.drawable.ic_lock_noti, "\t\t\tفعال\t\t", activatePendingIntent);
                    notificationBuilder.addAction(R.drawable.ic_unlock_noti, "\t\t\tغیر فعال\t\t", disablePendingIntent);

                    notificationBuilder.setContentIntent(resultPendingIntent);

                    // The id is fixed, so each new selection replaces the previous notification
                    // instead of adding another one.
                    int NOTIFICATION_ID = 100;
                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                }
                    // The relay check runs again on every selection, so a system picked later also
                    // gets its four rows. The emptiness check keeps a second set from being added
                    // for the same number.
                    List<String> relayNames = new ArrayList<>();
                    relayNames.add("یک");
                    relayNames.add("دو");
                    relayNames.add("سه");
                    relayNames.add("چهار");
                    if (getMobile.getMobile(MainActivity.this) != null && RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(MainActivity.this)).isEmpty()) {
                        for (int j = 0; j < 4; j++) {
                            RelayTbl relayTbl = new RelayTbl();
                            relayTbl.RelayName = "رله شماره " + relayNames.get(j);
                            relayTbl.RelayNumber = j + 1;
                            relayTbl.MobileNumber = getMobile.getMobile(MainActivity.this);
                            relayTbl.save();
                        }
                    }

            }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_horizontal_ntb);
        // The tab models below read indexes 0 to 3, so this string array needs at least four
        // entries in a format Color.parseColor accepts. A bad colour string throws
        // IllegalArgumentException.
        String[] colors = getResources().getStringArray(R.array.medical_express);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        // There are four tab models. Their titles and badge texts are set here, and each model's
        // position pairs with the pager page at the same index.
        final NavigationTabBar navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_power),
                        Color.parseColor(colors[0]))
                        .title("Heart")
                        .badgeTitle("with")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_orginal_relay),
                        Color.parseColor(colors[1]))
                        .title("Cup")
                        .badgeTitle("with")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_setting),
                        Color.parseColor(colors[2]))
                        .title("Diploma")
                        .badgeTitle("state")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.sim_card),
                        Color.parseColor(colors[3]))
                        .title("Flag")
                        .badgeTitle("icon")
                        .build()
        );


        navigationTabBar.setModels(models);
        // The tab bar follows the pager and starts on tab 0. The pager adapter must have as many
        // pages as there are models.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setBehaviorEnabled(true);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Pages rotate around the Y axis in proportion to their offset. Position -1 gives
                // 30 degrees, the centred page 0 degrees, and position 1 gives -30 degrees.
                page.setRotationY(position * -30);
            }
        });

    }

    /**
     * The five arrays are lookup lists with an empty string at index 0. Each loop starts at 1 and
     * stops at the array length, so index 0 is never saved. Each row gets a group number from 5 to
     * 9 for its array, the array index, and the text at that index.
     */
    private void logTblInsert() {

        final String[] pages = {"","صفحه کلید","ریموت کنترل","پیامک","خط تلفن","زون سیمی ","زون بی سیم","مربوط به مشگلات داخلی","قطع/وصل خط تلفن","اشغال بیش از حد خط تلفن"," گزارش گیری مانده شارژ سیم کارت","قطع/وصل برق دستگاه","تنظیم ساعت به صورت خودکار","باز/بسته شدن درب دستگاه","خرابی یا کمبود شدید شارژ باطری ","کمبود شارژ باطری","قطع /وصل سیم بلندگو","قطع/وصل فیوز های دستگاه"};
        final String[] events = {"","قطع شد/غیرفعال شد/کاملا غیر فعال","وصل شد/فعال شد/کاملا فعال","بخش یک غیرفعال","بخش دو غیر فعال","بخش یک فعال","بخش دو فعال","بخش یک فعال-بخش دو غیر فعال","بخش یک غیره فعال - بخش دو فعال","بخش یک و دو غیر فعال","بخش یک و دو فعال","حالت اضطراری","حالت بی صدا","ورود به منو تنظیمات","تنظیم ساعت و تاریخ","ثبت ریموت جدید","ثبت زون بی سیم جدید","فعال/غیره فعال شدن خط ثابت","ورود نا موفق  به منو تنظیمات","مشگل آنتن دهی سیم کارت","رله یک","رله دو","رله سه","رله چهار","تماس دوره ای ","راه اندازی دوره ای سیم کارت","فعال کردن نرم افزاری","غیره فعال کردن نرم افزاری","حذف از حافظه","ثبت مخاطب جدید","تغییر در منو هشدار های کلی","تنظیمات رمز ","تنظیم الارم و بلندگو ها","ریست شدن دستگاه ","فعال/غیره فعال شدن سیم کارت"};
        final String[] users = {"","مدیر 1/غیره فعال","مدیر 2/فعال دایمی","مدیر 3/فعال لحظه ای","کاربر 1","کاربر 2","کاربر 3","کاربر 4","سرقت","آتش سوزی","زور گیری"};
        final String[] faults = {"","مخاطب/غیره فعال/مدیر1","مدیر2/فعال دایمی","فعال لحظه ای/مدیر3","4/کاربر1","5/کاربر2","6/کاربر3","7/کاربر4","8","9","10","11","12","13","14","15","بازیابی تنظیمات کارخانه","بازیابی رمز از منو بوت","راه اندازی مجدد","Error_Handler","HardFault","MemManage ","BusFault","UsageFault"};
        final String[] items = {"","قطع شد/بسته شد/غیرفعال شد/زون سیمی 1","وصل شد/باز شد/فعال شد/ زون سیمی 2 ","هنگام ارسال تماس /زون سیمی 3","هنگام دریافت تماس /  زون سیمی 4","همه زون های  سیمی","زون بی سیم 1","زون بی سیم 2","زون بی سیم 3","زون بی سیم 4","زون بی سیم 5","زون بی سیم 6","زون بی سیم 7","زون بی سیم 8","زون بی سیم 9","زون بی سیم 10","زون بی سیم 11","زون بی سیم 12","زون بی سیم 13","زون بی سیم 14","زون بی سیم 15","زون بی سیم 16","زون بی سیم 17","زون بی سیم 18","زون بی سیم 19","زون بی سیم 20","زون بی سیم 21","زون بی سیم 22","زون بی سیم 23","زون بی سیم 24","زون بی سیم 25","زون بی سیم 26","زون بی سیم 27","زون بی سیم 28","زون بی سیم 29","زون بی سیم 30","همه زون بی سیم ", "رله 1","رله 2","رله 3","رله 4","همه رله ها","مدیر 1","مدیر 2","مدیر 3","کاربر 1","کاربر 2","کاربر 3","کاربر 4","همه کاربران به جز مدیر 1","مخاطب 1","مخاطب 2","مخاطب 3","مخاطب 4","مخاطب 5","مخاطب 6","مخاطب 7","مخاطب 8","مخاطب 9","مخاطب 10","مخاطب 11","مخاطب 12","مخاطب 13","مخاطب 14","مخاطب 15","","همه مخاطبین","ریموت 1","ریموت 2","ریموت 3","ریموت 4","ریموت 5","ریموت 6","ریموت 7","ریموت 8","ریموت 9","ریموت 10","ریموت 11","ریموت 12","ریموت 13","ریموت 14","ریموت 15","ریموت 16","ریموت 17","ریموت 18","ریموت 19","ریموت 20","همه ریموت ها"};

        int i = 0;
        // Example: pages has 18 entries, so i runs from 1 to 17. pages[3] is saved as LogTbl(5, 3,
        // pages[3]).
        for (i = 1 ; i < 18; i++) {
            LogTbl logTbl = new LogTbl(5,i,pages[i]);
            logTbl.save();
        }
        for (i = 1 ; i < 35; i++) {
            LogTbl logTbl = new LogTbl(6,i,events[i]);
            logTbl.save();
        }
        for (i = 1 ; i < 11; i++) {
            LogTbl logTbl = new LogTbl(7,i,users[i]);
            logTbl.save();
        }
        for (i = 1 ; i < 24; i++) {
            LogTbl logTbl = new LogTbl(8,i,faults[i]);
            logTbl.save();
        }
        // items has 88 entries, so indexes 1 to 87 are saved under group 9. The upper bounds of
        // these loops must change whenever an array gains or loses entries.
        for (i = 1 ; i < 88; i++) {
            LogTbl logTbl = new LogTbl(9,i,items[i]);
            logTbl.save();
        }


    }

    /**
     * Rows are saved one by one, with a text code or option list first and a running number
     * second. The fourth argument is -1 for top-level rows. For a child row it repeats the running
     * number of the row it belongs to, for example 33, 22, 27 or 34.
     */
    private void writeSmsCodeData() {

        // The first 34 rows are top-level SMS commands, with running numbers 1 to 34 and fourth
        // argument -1.
        SmsCodeTbl smsCodeDisableAll = new SmsCodeTbl("ApassA0", 1, "دستگاه کاملا غیر فعال", -1);
        smsCodeDisableAll.save();

        SmsCodeTbl smsCodeActiveAll = new SmsCodeTbl("ApassA1", 2, "دستگاه کاملا فعال", -1);
        smsCodeActiveAll.save();

        SmsCodeTbl smsCodePart1Disable = new SmsCodeTbl("ApassA10", 3, "بخش 1 غیر فعال", -1);
        smsCodePart1Disable.save();

        SmsCodeTbl smsCodePart1Active = new SmsCodeTbl("ApassA11", 4, "بخش 1 فعال", -1);
        smsCodePart1Active.save();

        SmsCodeTbl smsCodePart2Disable = new SmsCodeTbl("ApassA20", 5, "بخش 2 غیر فعال", -1);
        smsCodePart2Disable.save();

        SmsCodeTbl smsCodePart2Active = new SmsCodeTbl("ApassA21", 6, "بخش 2 فعال", -1);
        smsCodePart2Active.save();

        SmsCodeTbl smsCodeEmergencyMode = new SmsCodeTbl("ApassAA01", 7, "حالت اورژانسی یا اضطراری", -1);
        smsCodeEmergencyMode.save();

        SmsCodeTbl smsCodeReset = new SmsCodeTbl("ApassAA1", 8, "ریست و راه اندازی مجدد", -1);
        smsCodeReset.save();

        SmsCodeTbl smsCodeCardCharge = new SmsCodeTbl("CpassC0", 9, "استعلام شارژ سیم کارت", -1);
        smsCodeCardCharge.save();

        SmsCodeTbl smsCodeCardChargeCC = new SmsCodeTbl("CpassCC", 10, "شارژ کردن سیم کارت", -1);
        smsCodeCardChargeCC.save();

        SmsCodeTbl smsCodeCheckDevice = new SmsCodeTbl("CpassC1", 11, "استعلام وضعیت دستگاه", -1);
        smsCodeCheckDevice.save();

        SmsCodeTbl smsCodeCheckRelay = new SmsCodeTbl("CpassC2n", 12, "استعلام وضعیت رله ها", -1);
        smsCodeCheckRelay.save();

        SmsCodeTbl smsCodeDisableRelayAll = new SmsCodeTbl("DpassDnt", 13, "فعال و غیر فعال کردن رله ها ", -1);
        smsCodeDisableRelayAll.save();

        SmsCodeTbl smsCodeUserCheck = new SmsCodeTbl("BpassBuser", 14, "استعلام رمز کاربران", -1);
        smsCodeUserCheck.save();

        SmsCodeTbl smsCodeDeleteAllRemote = new SmsCodeTbl("ApassA010A", 15, "حذف همه ریموت کنترل ها", -1);
        smsCodeDeleteAllRemote.save();

        SmsCodeTbl smsCodeDeleteOneRemote = new SmsCodeTbl("ApassA010Axy", 16, "حذف یک ریموت کنترل خاص با استفاده از شناسه", -1);
        smsCodeDeleteOneRemote.save();

        SmsCodeTbl smsCodeDisableActiveAllRemote = new SmsCodeTbl("ApassA011At", 17, "فعال و غیره فعال کردن همه ریموت کنترل ها", -1);
        smsCodeDisableActiveAllRemote.save();

        SmsCodeTbl smsCodeDisableActiveOneRemote = new SmsCodeTbl("ApassA011Axyt", 18, "فعال و غیره فعال کردن یک ریموت خاص با شناسه", -1);
        smsCodeDisableActiveOneRemote.save();

        SmsCodeTbl smsCodeRemoteLookup = new SmsCodeTbl("ApassA012At", 19, "استعلام مشخصات ریموت کنترل ها", -1);
        smsCodeRemoteLookup.save();

        SmsCodeTbl smsCodeRemoteNameLookup = new SmsCodeTbl("ApassA014AtAxyA", 20, "نام گزاری برای ریموت کنترل", -1);
        smsCodeRemoteNameLookup.save();

        SmsCodeTbl smsCodeRemoteNameSaveSync = new SmsCodeTbl("ApassA013AtAxyA", 21, "ثبت ریموت و نامگذاری هم زمان ", -1);
        smsCodeRemoteNameSaveSync.save();

        // Rows 20 and 22 to 25 share the same first argument. Only the running number and the
        // label tell them apart.
        SmsCodeTbl smsCodeWIreZoneNameLookup = new SmsCodeTbl("ApassA014AtAxyA", 22, "نام گزاری زون های سیمی ", -1);
        smsCodeWIreZoneNameLookup.save();

        SmsCodeTbl smsCodeWirelessZoneNameLookup = new SmsCodeTbl("ApassA014AtAxyA", 23, "نام گزاری زون های بی سیم", -1);
        smsCodeWirelessZoneNameLookup.save();

        SmsCodeTbl smsCodeRelayNameLookup = new SmsCodeTbl("ApassA014AtAxyA", 24, "نام گزاری رله ها", -1);
        smsCodeRelayNameLookup.save();

        SmsCodeTbl smsCodeUserNameLookup = new SmsCodeTbl("ApassA014AtAxyA", 25, "نام گزاری کاربران", -1);
        smsCodeUserNameLookup.save();

        SmsCodeTbl smsCodeDeviceNameLookup = new SmsCodeTbl("ApassA014AtA99Aname", 26, "نام گزاری دستگاه دزدگیر", -1);
        smsCodeDeviceNameLookup.save();

        SmsCodeTbl smsCodeActiveDisableSoftwareZone = new SmsCodeTbl("ApassA015AtAxy", 27, "فعال و غیر فعال کردن (نرم افزاری)  زون های سیمی ", -1);
        smsCodeActiveDisableSoftwareZone.save();

        SmsCodeTbl smsCodeActiveDisableSoftwareRelay = new SmsCodeTbl("ApassA015AtAxy", 28, "فعال و غیر فعال کردن (نرم افزاری)  رله ها ", -1);
        smsCodeActiveDisableSoftwareRelay.save();

        SmsCodeTbl smsCodeActiveDisableSoftwareUser = new SmsCodeTbl("ApassA015AtAxy", 29, "فعال و غیر فعال کردن (نرم افزاری)  کاربران", -1);
        smsCodeActiveDisableSoftwareUser.save();

        SmsCodeTbl smsCodeActiveDisableSoftwareContact = new SmsCodeTbl("ApassA015AtAxy", 30, "فعال و غیر فعال کردن (نرم افزاری)  مخاطبین ", -1);
        smsCodeActiveDisableSoftwareContact.save();

        SmsCodeTbl smsCodeContactDelete = new SmsCodeTbl("ApassA016Axy", 31, "حذف مخاطب", -1);
        smsCodeContactDelete.save();

        SmsCodeTbl smsCodeListAll = new SmsCodeTbl("ApassA017A", 32, "استعلام کردن مخاطبین", -1);
        smsCodeListAll.save();

        SmsCodeTbl smsCodeContactSave = new SmsCodeTbl("ApassA018AmobileAnnAsettingA", 33, "ثبت مخاطب جدید یا اصلاح مخاطب قبلی", -1);
        smsCodeContactSave.save();

        SmsCodeTbl smsCodeWarningActiveDisable = new SmsCodeTbl("ApassA019AalarmA", 34, "تنظیم هشدار های کلی دستگاه", -1);
        smsCodeWarningActiveDisable.save();




        // Rows 35 to 51 carry 33 as the fourth argument, which is the running number of the
        // contact-save row. Their first argument is a dash-separated list of Persian option
        // labels, not a command.
        SmsCodeTbl contactNotificationReportSmsCall = new SmsCodeTbl("پیامک-تماس-پیامک و تماس", 35, "نوع هشدار مخاطب ", 33);
        contactNotificationReportSmsCall.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceAll = new SmsCodeTbl("غیرفعال-فعال", 36, "توانایی کنترل سیم کارت ", 33);
        contactNotificationReportDisableActiveDeviceAll.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceRobbery = new SmsCodeTbl("غیرفعال-فعال", 37, "هشدار در حالت سرقت", 33);
        contactNotificationReportDisableActiveDeviceRobbery.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceFire = new SmsCodeTbl("غیرفعال-فعال", 38, "هشدار در حالت آتش سوزی ", 33);
        contactNotificationReportDisableActiveDeviceFire.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceZorGiri = new SmsCodeTbl("غیرفعال-فعال", 39, "هشدار در حالت زور گیری ", 33);
        contactNotificationReportDisableActiveDeviceZorGiri.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceLoginOut = new SmsCodeTbl("غیرفعال-فعال", 40, "گزارش ورود و خروج ", 33);
        contactNotificationReportDisableActiveDeviceLoginOut.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceBlackOut = new SmsCodeTbl("غیرفعال-فعال", 41, "گزارش قطع برق ", 33);
        contactNotificationReportDisableActiveDeviceBlackOut.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceProtection = new SmsCodeTbl("غیرفعال-فعال", 42, "گزارش حفاظت از بلندگو ", 33);
        contactNotificationReportDisableActiveDeviceProtection.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceBatDamage = new SmsCodeTbl("غیرفعال-فعال", 43, "گزارش خرابی باطری ", 33);
        contactNotificationReportDisableActiveDeviceBatDamage.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceBalanceBreak = new SmsCodeTbl("غیرفعال-فعال", 44, "گزارش قطع و اشغال بیش از حد خط تلفن", 33);
        contactNotificationReportDisableActiveDeviceBalanceBreak.save();

        SmsCodeTbl contactNotificationReportDisableActiveDeviceBalanceSim = new SmsCodeTbl("غیرفعال-فعال", 45, "گزارش میزان شارژ سیم کارت ", 33);
        contactNotificationReportDisableActiveDeviceBalanceSim.save();

        SmsCodeTbl contactNotificationReportUserName = new SmsCodeTbl("مدیر1-مدیر2-مدیر3-کاربر1-کاربر2-کاربر3-کاربر4", 46, "نوع کاربر", 33);
        contactNotificationReportUserName.save();

        SmsCodeTbl contactNotificationReportControlDiviceAll = new SmsCodeTbl("غیرفعال-فعال", 47, "هشدار رله ها ", 33);
        contactNotificationReportControlDiviceAll.save();

        SmsCodeTbl contactNotificationReportDamagePoise = new SmsCodeTbl("غیرفعال-فعال", 48, "هشدار خرابی فیوز ها", 33);
        contactNotificationReportDamagePoise.save();

        SmsCodeTbl contactNotificationReportRestCode = new SmsCodeTbl("غیرفعال-فعال", 49, "گزارش ورود رمز اشتباه ", 33);
        contactNotificationReportRestCode.save();

        SmsCodeTbl contactNotificationReportReliability = new SmsCodeTbl("غیرفعال-فعال", 50, "توانایی گرفتن گزارش وظعیت دستگاه ", 33);
        contactNotificationReportReliability.save();

        SmsCodeTbl contactsTypesActiveDisable = new SmsCodeTbl("غیرفعال-فعال", 51, "مخاطب فعال باشد یا غیر فعال", 33);
        contactsTypesActiveDisable.save();

        SmsCodeTbl configSaveDataTime = new SmsCodeTbl("CpassChhmmssCyyooddCtn", 52, "\t\r\nتنظیم ساعت و تاریخ", -1);
        configSaveDataTime.save();

        SmsCodeTbl configSaveUserPassword = new SmsCodeTbl("BpassBuseridBnewp", 53, "تغییر رمز کاربران", -1);
        configSaveUserPassword.save();

        // Rows 54 to 99 carry 22 as the fourth argument, which is the running number of the
        // wired-zone naming row. Their first argument is a two-digit target code.
        SmsCodeTbl namingTarget = new SmsCodeTbl("01", 54, "زون سیمی یک", 22);
        namingTarget.save();

        SmsCodeTbl namingTarget2 = new SmsCodeTbl("02", 55, "زون سیمی دو", 22);
        namingTarget2.save();

        SmsCodeTbl namingTarget3 = new SmsCodeTbl("03", 56, "زون سیمی سه", 22);
        namingTarget3.save();

        SmsCodeTbl namingTarget4 = new SmsCodeTbl("04", 57, "زون سیمی چهار", 22);
        namingTarget4.save();

        SmsCodeTbl namingTarget5 = new SmsCodeTbl("05", 58, "زون بی سیم یک", 22);
        namingTarget5.save();

        SmsCodeTbl namingTarget6 = new SmsCodeTbl("06", 59, "زون بی سیم دو", 22);
        namingTarget6.save();

        SmsCodeTbl namingTarget7 = new SmsCodeTbl("07", 60, "زون بی سیم سه", 22);
        namingTarget7.save();

        SmsCodeTbl namingTarget8 = new SmsCodeTbl("08", 61, "زون بی سیم چهار", 22);
        namingTarget8.save();

        SmsCodeTbl namingTarget9 = new SmsCodeTbl("09", 62, "زون بی سیم پنج", 22);
        namingTarget9.save();

        SmsCodeTbl namingTarget10 = new SmsCodeTbl("10", 63, "زون بی سیم شش", 22);
        namingTarget10.save();

        SmsCodeTbl namingTarget11 = new SmsCodeTbl("11", 64, "زون بی سیم هفت", 22);
        namingTarget11.save();

        SmsCodeTbl namingTarget12 = new SmsCodeTbl("12", 65, "زون بی سیم هشت", 22);
        namingTarget12.save();

        SmsCodeTbl namingTarget13 = new SmsCodeTbl("13", 66, "زون بی سیم نه", 22);
        namingTarget13.save();

        SmsCodeTbl namingTarget14 = new SmsCodeTbl("14", 67, "زون بی سیم ده", 22);
        namingTarget14.save();

        SmsCodeTbl namingTarget15 = new SmsCodeTbl("15", 68, "زون بی سیم یازده", 22);
        namingTarget15.save();

        SmsCodeTbl namingTarget16 = new SmsCodeTbl("16", 69, "زون بی سیم دوازده", 22);
        namingTarget16.save();

        SmsCodeTbl namingTarget17 = new SmsCodeTbl("17", 70, "زون بی سیم سیزده", 22);
        namingTarget17.save();

        SmsCodeTbl namingTarget18 = new SmsCodeTbl("18", 71, "زون بی سیم چهارده", 22);
        namingTarget18.save();

        SmsCodeTbl namingTarget19 = new SmsCodeTbl("19", 72, "زون بی سیم پانزده", 22);
        namingTarget19.save();

        SmsCodeTbl namingTarget20 = new SmsCodeTbl("20", 73, "زون بی سیم شانزده", 22);
        namingTarget20.save();

        SmsCodeTbl namingTarget21 = new SmsCodeTbl("21", 74, "زون بی سیم هفده", 22);
        namingTarget21.save();

        SmsCodeTbl namingTarget22 = new SmsCodeTbl("22", 75, "زون بی سیم هجده", 22);
        namingTarget22.save();

        SmsCodeTbl namingTarget23 = new SmsCodeTbl("23", 76, "زون بی سیم نوزده", 22);
        namingTarget23.save();

        SmsCodeTbl namingTarget24 = new SmsCodeTbl("24", 77, "زون بی سیم بیست", 22);
        namingTarget24.save();

        SmsCodeTbl namingTarget25 = new SmsCodeTbl("25", 78, "زون بی سیم بیست و یک", 22);
        namingTarget25.save();

        SmsCodeTbl namingTarget26 = new SmsCodeTbl("26", 79, "زون بی سیم بیست و دو", 22);
        namingTarget26.save();

        SmsCodeTbl namingTarget27 = new SmsCodeTbl("27", 80, "زون بی سیم بیست و سه", 22);
        namingTarget27.save();

        SmsCodeTbl namingTarget28 = new SmsCodeTbl("28", 81, "زون بی سیم بیست و چهار", 22);
        namingTarget28.save();

        SmsCodeTbl namingTarget29 = new SmsCodeTbl("29", 82, "زون بی سیم بیست و پنج", 22);
        namingTarget29.save();

        SmsCodeTbl namingTarget30 = new SmsCodeTbl("30", 83, "زون بی سیم بیست و شش", 22);
        namingTarget30.save();

        SmsCodeTbl namingTarget31 = new SmsCodeTbl("31", 84, "زون بی سیم بیست و هفت", 22);
        namingTarget31.save();

        SmsCodeTbl namingTarget32 = new SmsCodeTbl("32", 85, "زون بی سیم بیست و هشت", 22);
        namingTarget32.save();

        SmsCodeTbl namingTarget33 = new SmsCodeTbl("33", 86, "زون بی سیم بیست و نه", 22);
        namingTarget33.save();

        SmsCodeTbl namingTarget34 = new SmsCodeTbl("34", 87, "زون بی سیم سی", 22);
        namingTarget34.save();

        SmsCodeTbl namingTarget35 = new SmsCodeTbl("36", 88, "رله یک", 22);
        namingTarget35.save();

        SmsCodeTbl namingTarget36 = new SmsCodeTbl("37", 89, "رله دو", 22);
        namingTarget36.save();

        SmsCodeTbl namingTarget37 = new SmsCodeTbl("38", 90, "رله سه", 22);
        namingTarget37.save();

        SmsCodeTbl namingTarget38 = new SmsCodeTbl("39", 91, "رله چهار", 22);
        namingTarget38.save();

        SmsCodeTbl namingTarget39 = new SmsCodeTbl("41", 92, "مدیر یک", 22);
        namingTarget39.save();

        SmsCodeTbl namingTarget40 = new SmsCodeTbl("42", 93, "مدیر دو", 22);
        namingTarget40.save();

        SmsCodeTbl namingTarget41 = new SmsCodeTbl("43", 94, "مدیر سه", 22);
        namingTarget41.save();

        SmsCodeTbl namingTarget42 = new SmsCodeTbl("44", 95, "کاربر یک", 22);
        namingTarget42.save();

        SmsCodeTbl namingTarget43 = new SmsCodeTbl("45", 96, "کاربر دو", 22);
        namingTarget43.save();

        SmsCodeTbl namingTarget44 = new SmsCodeTbl("46", 97, "کاربر سه", 22);
        namingTarget44.save();

        SmsCodeTbl namingTarget45 = new SmsCodeTbl("47", 98, "کاربر چهار", 22);
        namingTarget45.save();

        SmsCodeTbl namingTarget46 = new SmsCodeTbl("99", 99, "نام گذاری دستگاه دزدگیر", 22);
        namingTarget46.save();





        // Rows from here carry 27 as the fourth argument, which is the running number of the
        // wired-zone enable/disable row. The two-digit codes start at "00" for all wired zones.
        SmsCodeTbl zoneWireNameLookupAll = new SmsCodeTbl("00", 100, "همه زون های سیمی", 27);
        zoneWireNameLookupAll.save();

        SmsCodeTbl zoneWireNameLookup1 = new SmsCodeTbl("01", 101, "زون سیمی یک", 27);
        zoneWireNameLookup1.save();

        SmsCodeTbl zoneWireNameLookup2 = new SmsCodeTbl("02", 102, "زون سیمی دو", 27);
        zoneWireNameLookup2.save();

        SmsCodeTbl zoneWireNameLookup3 = new SmsCodeTbl("03", 103, "زون سیمی سه", 27);
        zoneWireNameLookup3.save();

        SmsCodeTbl zoneWireNameLookup4 = new SmsCodeTbl("04", 104, " زون سیمی چهار", 27);
        zoneWireNameLookup4.save();

        SmsCodeTbl zoneWirelessNameLookup1 = new SmsCodeTbl("05", 105, "زون بی سیم یک", 27);
        zoneWirelessNameLookup1.save();

        SmsCodeTbl zoneWirelessNameLookup2 = new SmsCodeTbl("06", 106, "زون بی سیم دو", 27);
        zoneWirelessNameLookup2.save();

        SmsCodeTbl zoneWirelessNameLookup3 = new SmsCodeTbl("07", 107, "زون بی سیم سه", 27);
        zoneWirelessNameLookup3.save();

        SmsCodeTbl zoneWirelessNameLookup4 = new SmsCodeTbl("08", 108, "زون بی سیم چهار", 27);
        zoneWirelessNameLookup4.save();

        SmsCodeTbl zoneWirelessNameLookup5 = new SmsCodeTbl("09", 109, "زون بی سیم پنج", 27);
        zoneWirelessNameLookup5.save();

        SmsCodeTbl zoneWirelessNameLookup6 = new SmsCodeTbl("10", 110, "زون بی سیم شش", 27);
        zoneWirelessNameLookup6.save();

        SmsCodeTbl zoneWirelessNameLookup7 = new SmsCodeTbl("11", 111, "زون بی سیم هفت", 27);
        zoneWirelessNameLookup7.save();

        SmsCodeTbl zoneWirelessNameLookup8 = new SmsCodeTbl("12", 112, "زون بی سیم هشت", 27);
        zoneWirelessNameLookup8.save();

        SmsCodeTbl zoneWirelessNameLookup9 = new SmsCodeTbl("13", 113, "زون بی سیم نه", 27);
        zoneWirelessNameLookup9.save();

        SmsCodeTbl zoneWirelessNameLookup10 = new SmsCodeTbl("14", 114, "زون بی سیم ده", 27);
        zoneWirelessNameLookup10.save();

        SmsCodeTbl zoneWirelessNameLookup11 = new SmsCodeTbl("15", 115, "زون بی سیم یازده", 27);
        zoneWirelessNameLookup11.save();

        SmsCodeTbl zoneWirelessNameLookup12 = new SmsCodeTbl("16", 116, "زون بی سیم دوازده", 27);
        zoneWirelessNameLookup12.save();

        SmsCodeTbl zoneWirelessNameLookup13 = new SmsCodeTbl("17", 117, "زون بی سیم سیزده", 27);
        zoneWirelessNameLookup13.save();

        SmsCodeTbl zoneWirelessNameLookup14 = new SmsCodeTbl("18", 118, "زون بی سیم چهارده", 27);
        zoneWirelessNameLookup14.save();

        SmsCodeTbl zoneWirelessNameLookup15 = new SmsCodeTbl("19", 119, "زون بی سیم پانزده", 27);
        zoneWirelessNameLookup15.save();

        SmsCodeTbl zoneWirelessNameLookup16 = new SmsCodeTbl("20", 120, "زون بی سیم شانزده", 27);
        zoneWirelessNameLookup16.save();

        SmsCodeTbl zoneWirelessNameLookup17 = new SmsCodeTbl("21", 121, "زون بی سیم هفده", 27);
        zoneWirelessNameLookup17.save();

        SmsCodeTbl zoneWirelessNameLookup18 = new SmsCodeTbl("22", 122, "زون بی سیم هجده", 27);
        zoneWirelessNameLookup18.save();

        SmsCodeTbl zoneWirelessNameLookup19 = new SmsCodeTbl("23", 123, "زون بی سیم نوزده", 27);
        zoneWirelessNameLookup19.save();

        SmsCodeTbl zoneWirelessNameLookup20 = new SmsCodeTbl("24", 124, "زون بی سیم بیست", 27);
        zoneWirelessNameLookup20.save();

        SmsCodeTbl zoneWirelessNameLookup21 = new SmsCodeTbl("25", 125, "زون بی سیم بیست و یک", 27);
        zoneWirelessNameLookup21.save();

        SmsCodeTbl zoneWirelessNameLookup22 = new SmsCodeTbl("26", 126, "زون بی سیم بیست و دو", 27);
        zoneWirelessNameLookup22.save();

        SmsCodeTbl zoneWirelessNameLookup23 = new SmsCodeTbl("27", 127, "زون بی سیم بیست و سه", 27);
        zoneWirelessNameLookup23.save();

        SmsCodeTbl zoneWirelessNameLookup24 = new SmsCodeTbl("28", 128, "زون بی سیم بیست و چهار", 27);
        zoneWirelessNameLookup24.save();

        SmsCodeTbl zoneWirelessNameLookup25 = new SmsCodeTbl("29", 129, "زون بی سیم بیست و پنج", 27);
        zoneWirelessNameLookup25.save();

        SmsCodeTbl zoneWirelessNameLookup26 = new SmsCodeTbl("30", 130, "زون بی سیم بیست و شش", 27);
        zoneWirelessNameLookup26.save();

        SmsCodeTbl zoneWirelessNameLookup27 = new SmsCodeTbl("31", 131, "زون بی سیم بیست و هفت", 27);
        zoneWirelessNameLookup27.save();

        SmsCodeTbl zoneWirelessNameLookup28 = new SmsCodeTbl("32", 132, "زون بی سیم بیست و هشت", 27);
        zoneWirelessNameLookup28.save();

        SmsCodeTbl zoneWirelessNameLookup29 = new SmsCodeTbl("33", 133, "زون بی سیم بیست و نه", 27);
        zoneWirelessNameLookup29.save();

        SmsCodeTbl zoneWirelessNameLookup30 = new SmsCodeTbl("34", 134, "زون بی سیم سی", 27);
        zoneWirelessNameLookup30.save();

        SmsCodeTbl zoneWirelessNameLookupAll = new SmsCodeTbl("36", 135, "همه زون های بی سیم", 27);
        zoneWirelessNameLookupAll.save();

        SmsCodeTbl relayNameLookup1 = new SmsCodeTbl("37", 136, "رله یک", 27);
        relayNameLookup1.save();

        SmsCodeTbl relayNameLookup2 = new SmsCodeTbl("38", 137, "رله دو", 27);
        relayNameLookup2.save();

        SmsCodeTbl relayNameLookup3 = new SmsCodeTbl("39", 138, "رله سه", 27);
        relayNameLookup3.save();

        SmsCodeTbl relayNameLookup4 = new SmsCodeTbl("40", 139, "رله چهار", 27);
        relayNameLookup4.save();

        SmsCodeTbl relayNameLookupAll = new SmsCodeTbl("41", 140, "همه رله ها", 27);
        relayNameLookupAll.save();


        SmsCodeTbl userNameLookup1 = new SmsCodeTbl("43", 142, "مدیر دو", 27);
        userNameLookup1.save();

        SmsCodeTbl userNameLookup2 = new SmsCodeTbl("44", 143, "مدیر سه", 27);
        userNameLookup2.save();

        SmsCodeTbl userNameLookup3 = new SmsCodeTbl("45", 144, "کاربر یک", 27);
        userNameLookup3.save();

        SmsCodeTbl userNameLookup4 = new SmsCodeTbl("46", 145, "کاربر دو", 27);
        userNameLookup4.save();

        SmsCodeTbl userNameLookup5 = new SmsCodeTbl("47", 146, "کاربر سه", 27);
        userNameLookup5.save();

        SmsCodeTbl userNameLookup6 = new SmsCodeTbl("48", 147, "کاربر چهار", 27);
        userNameLookup6.save();

        SmsCodeTbl userNameLookupAll = new SmsCodeTbl("49", 148, "همه کاربران به جز مدیر یک", 27);
        userNameLookupAll.save();


        // Rows 149 to 159 carry 34 as the fourth argument, which is the running number of the
        // general warnings row. Their first argument lists the Persian choices joined by dashes.
        SmsCodeTbl powerCutNotificationReport = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 149, "هشدار قطع برق", 34);
        powerCutNotificationReport.save();

        SmsCodeTbl userNotificationReport = new SmsCodeTbl("فعال-غیر فعال", 150, "گزارش ورود و خروج", 34);
        userNotificationReport.save();

        SmsCodeTbl batteryNotificationReport = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 151, "گزارش مشکلات باطری", 34);
        batteryNotificationReport.save();

        SmsCodeTbl otherRelaysNotificationReport = new SmsCodeTbl("فعال-غیر فعال", 152, "هشدار رله ها به جز رله یک", 34);
        otherRelaysNotificationReport.save();

        SmsCodeTbl relayOneNotificationReport = new SmsCodeTbl("فعال-غیر فعال", 153, "هشدار رله یک", 34);
        relayOneNotificationReport.save();

        SmsCodeTbl fuseNotificationReport = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 154, "هشدار خرابی فیوزها", 34);
        fuseNotificationReport.save();

        SmsCodeTbl speakerWireNotificationReport = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 155, "گزارش قطع سیم بلندگو", 34);
        speakerWireNotificationReport.save();

        SmsCodeTbl periodicCallNotificationReport = new SmsCodeTbl("هشدار داده نشود-سیم کارت-خط تلفن- سیم کارت و خط تلفن", 156, "تماس دوره ای(هر 20 روز یک بار)", 34);
        periodicCallNotificationReport.save();

        SmsCodeTbl passwordWarningReport = new SmsCodeTbl("فعال-غیر فعال", 157, "هشدار ورود بیش از سه بار رمز اشتباه", 34);
        passwordWarningReport.save();

        SmsCodeTbl menuEntrance = new SmsCodeTbl("فعال-غیر فعال", 158, "گزارش ورود به منوی تنظیمات از صفحه کلید", 34);
        menuEntrance.save();

        SmsCodeTbl doorOpenReport = new SmsCodeTbl("فعال-غیر فعال", 159, "گزارش باز شدن درب دستگاه", 34);
        doorOpenReport.save();

        // This row is a top-level command with fourth argument -1, placed between two groups of
        // child rows.
        SmsCodeTbl deviceLogRequestReport = new SmsCodeTbl("ApassA020AstartAtA", 160, "دریافت لاگ (گزارش وقایع)", -1);
        deviceLogRequestReport.save();

        // These rows continue the group with fourth argument 27, using codes "50" to "64" and then
        // "66".
        SmsCodeTbl userNameLookup = new SmsCodeTbl("50", 161, "مخاطب یک", 27);
        userNameLookup.save();

        SmsCodeTbl userNameLookup7 = new SmsCodeTbl("51", 162, "مخاطب دو", 27);
        userNameLookup7.save();

        SmsCodeTbl userNameLookup8 = new SmsCodeTbl("52", 163, "مخاطب سه", 27);
        userNameLookup8.save();

        SmsCodeTbl userNameLookup9 = new SmsCodeTbl("53", 164, "مخاطب چهار", 27);
        userNameLookup9.save();

        SmsCodeTbl userNameLookup10 = new SmsCodeTbl("54", 165, "مخاطب پنج", 27);
        userNameLookup10.save();

        SmsCodeTbl userNameLookup11 = new SmsCodeTbl("55", 166, "مخاطب شش", 27);
        userNameLookup11.save();

        SmsCodeTbl userNameLookup12 = new SmsCodeTbl("56", 167, "مخاطب هفت", 27);
        userNameLookup12.save();

        SmsCodeTbl userNameLookup13 = new SmsCodeTbl("57", 168, "مخاطب هشت", 27);
        userNameLookup13.save();

        SmsCodeTbl userNameLookup14 = new SmsCodeTbl("58", 169, "مخاطب نه", 27);
        userNameLookup14.save();

        SmsCodeTbl userNameLookup15 = new SmsCodeTbl("59", 170, "مخاطب ده", 27);
        userNameLookup15.save();

        SmsCodeTbl userNameLookup16 = new SmsCodeTbl("60", 171, "مخاطب یازده", 27);
        userNameLookup16.save();

        SmsCodeTbl userNameLookup17 = new SmsCodeTbl("61", 172, "مخاطب دوازده", 27);
        userNameLookup17.save();

        SmsCodeTbl userNameLookup18 = new SmsCodeTbl("62", 173, "مخاطب سیزده", 27);
        userNameLookup18.save();

        SmsCodeTbl userNameLookup19 = new SmsCodeTbl("63", 174, "مخاطب چهارده", 27);
        userNameLookup19.save();

        SmsCodeTbl userNameLookup20 = new SmsCodeTbl("64", 175, "مخاطب پانزده", 27);
        userNameLookup20.save();

        SmsCodeTbl userNameLookup21 = new SmsCodeTbl("66", 176, "همه مخاطبین", 27);
        userNameLookup21.save();
    }

    /**
     * The GET request runs asynchronously on OkHttp's threads, so the callbacks below do not run
     * on the UI thread. Each JSON entry becomes one new SmsCodeTbl row. Nothing checks for rows
     * that already exist.
     */
    private void getBoofData(String url){

        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                Log.d("boof_data", e.toString());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // string() reads the whole body into memory and closes it. A second read of the
                // body would fail.
                String myResponse = response.body().string();
                    try {
                        JSONObject jsonObj = new JSONObject(myResponse);
                        JSONArray jsonMainArr = jsonObj.getJSONArray("data");
                        // get(0) throws JSONException on an empty "data" array. That jumps to the
                        // catch before any row is saved.
                        Log.d("boof_data", jsonMainArr.get(0).toString());
                        for (int i = 0; i < jsonMainArr.length(); i++) {
                            SmsCodeTbl smsCodeTbl = new SmsCodeTbl();
                            JSONObject innerObject = jsonMainArr.getJSONObject(i);
                            // Missing keys do not throw. optInt gives 0 and optString gives "". A
                            // JSONException part way through the loop leaves the rows already
                            // saved in place.
                            smsCodeTbl.MainCode = innerObject.optInt("MainCode");
                            smsCodeTbl.SubCode = innerObject.optInt("SubCode");
                            smsCodeTbl.SmsCode = innerObject.optString("SmsCode");
                            smsCodeTbl.Desc = innerObject.optString("Desc");
                            smsCodeTbl.save();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The options menu reuses the drawer's item ids but handles some of them differently.
            // Help here goes through PdfOpenAsset instead of the inline copy-and-open code in the
            // drawer listener.
            case R.id.help_menu:
                PdfOpenAsset.openPDFFiles("BH11_APP.pdf", MainActivity.this);
                return true;
            case R.id.about_menu:
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.setting_menu:
                // The settings fragment is added on top of whatever is in contact_frame rather
                // than replacing it.
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                final AppSettingFragment appSettingFragment = new AppSettingFragment();
                ft.add(R.id.contact_frame, appSettingFragment);
                // Putting the transaction on the back stack means Back removes the fragment before
                // it would leave the activity.
                ft.addToBackStack(null);
                ft.commit();
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            case R.id.message_menu:
                startActivity(new Intent(this, AboutActivity.class));
                drawerLayout.closeDrawer(Gravity.START);
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * folderName is a folder under getFilesDir(), and "/" resolves to the files directory
     * itself. A leading slash in newName is also resolved relative to that folder, so the copy
     * lands at files/boof_security_out.db.
     */
    public void ExportDatabase(String folderName, String oldName, String newName) throws IOException {
        try {
            // new File with a parent and "/" ends up at the files directory itself, and mkdirs
            // only runs when that path is missing.
            File exportDir = new File(getFilesDir().getAbsolutePath(), folderName);
            if(!exportDir.exists())
                exportDir.mkdirs();

            File exportFile = new File(exportDir, newName);
            // getDatabasePath only builds the path. A database that has not been created yet fails
            // the exists() check, and then nothing is copied.
            File databaseFile = getDatabasePath(oldName);
            if (databaseFile.exists()) {
                // Opening the FileOutputStream truncates any earlier copy, so each call replaces
                // the export.
                FileChannel src = new FileInputStream(databaseFile).getChannel();
                FileChannel dst = new FileOutputStream(exportFile).getChannel();
                // One transferFrom call copies src.size() bytes starting at offset 0 in the
                // target.
                dst.transferFrom(src, 0, src.size());
                dst.close();
                src.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it fall through to
        // the default back behaviour.
        if (drawerLayout.isDrawerOpen(Gravity.START)){
            drawerLayout.closeDrawer(Gravity.START);
        }else{
            super.onBackPressed();
        }
    }


    /**
     * Copies the named asset byte for byte into a folder on external storage, overwriting a file
     * of the same name. An asset that cannot be opened, or a target that cannot be written, skips
     * the copy and leaves any older file in place.
     */
    public void CopyAsset(String pdf_name) {

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/appfiles.example";

        File dir = new File(filePath);

        if (!dir.exists()){
            // mkdir creates only the last path element. A missing parent leaves the folder
            // uncreated, and the open below then fails into the catch.
            dir.mkdir();
        }

        AssetManager assetManager = getAssets();

        InputStream input = null;
        OutputStream output = null;

        try{
            input = assetManager.open(pdf_name);
            File outFile = new File(dir,pdf_name);
            output = new FileOutputStream(outFile);
            CopyFile(input, output);
        }catch (IOException e){
            // a failed copy is skipped silently
        }
        finally {
            // Each stream is closed on its own, so a failure to close the input does not prevent
            // the output from being closed.
            if (input !=null){
                try {
                    input.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if (output != null){
                try {
                    output.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies until end of stream in 1 KB chunks and writes only the bytes actually read, so a
     * short last chunk is not padded. The caller owns both streams and closes them.
     */
    public void CopyFile(InputStream in, OutputStream out) throws IOException{
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) !=-1){
            out.write(buffer, 0, read);
        }
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW for it. If no app can, startActivity
     * throws, and this method does not catch that.
     */
    public void goToUrl(String url) {
        Uri uriUrl = Uri.parse(url);
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        startActivity(launchBrowser);
    }
}
