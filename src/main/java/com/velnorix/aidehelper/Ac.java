/*
 * Runs a two-step wizard that creates a new app project. Step one collects the app name and
 * package, and step two collects the activity and layout file names. Text watchers re-run the
 * validator for the visible step on every edit and turn Next on or off. The step field decides
 * which panel is shown and what Next and Back do. On Create, the names are saved to prefs, a
 * template is unzipped under AppProjects/<app name>/, and the Writer calls fill it in. A banner ad
 * and an interstitial ad are loaded alongside.
 */
package com.velnorix.aidehelper;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tools.JavaValidator;
import com.tools.ZipExtractor;

import java.util.Locale;

public class Ac extends AppCompatActivity implements View.OnClickListener {

    /**
     * an and pn hold the step-one values taken when Next is pressed, so onBack can put them back
     * into the fields.
     */
    private EditText etAn, etPn, etLan, etLal;
    private String an, pn, lan, lal;
    private LinearLayout l1, l2, lAd;
    private CheckBox cbAddSupport;
    /**
     * 1 while the step-one panel l1 is shown and 2 while l2 is shown; onNxt and onBack move it
     * only between these two values.
     */
    private int step = 1;
    private TextView tvNxt, tvBack;
    private AdView adView;//BannerAd { 320_50 }
    private AdRequest adrequest;
    private InterstitialAd interstitialAd;//TOPAD
    private Writer writer;
    private PrefHandler pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        // init must come after setContentView, because it looks up views in that layout, and
        // before validateStepOne, which reads etAn, etPn and tvNxt.
        init();
        writer = new Writer(this);
        pref = new PrefHandler(this);
        //Check validation of app name and package name
        validateStepOne();
        //BANNERAD
        adView = new AdView(this);
        // Kept hidden until onAdLoaded, so the layout shows no empty banner space.
        adView.setVisibility(View.GONE);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adrequest = new AdRequest.Builder().build();
        adView.loadAd(adrequest);
        adView.setAdListener(new AdListener() {
            /**
             * Called when an ad is loaded.
             */
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            /**
             * Called when an ad failed to load
             */
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load at once asks again with the same request object.
                adView.loadAd(adrequest);
            }
        });
        // The banner goes into lAd, the third linear layout of the screen.
        lAd.addView(adView);
        //TOPAD
        interstitialAd = new InterstitialAd(this);
        // The interstitial is loaded now so that createApp can show it only if it is loaded by
        // then.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Each failure starts a fresh load with a new request.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        //ADLISTENERAN
        etAn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the app name re-checks step one, so Next follows the current text.
                validateStepOne();
            }
        });
        //ADLISTENERPN
        etPn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Package edits go through the same check, which also sets the error on etPn when
                // the package fails.
                validateStepOne();
            }
        });
        //ADLISTENERLAN
        etLan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit to either step-two field re-checks both suffixes.
                validateStepTwo();
            }
        });
        //ADLISTENERLAL
        etLal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shared with the activity watcher, so fixing one field clears the disabled state
                // only once both names are valid.
                validateStepTwo();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by object identity against the two stored views.
        if(view==tvNxt){
            onNxt();
        }
        else if(view==tvBack){
            onBack();
        }
    }

    public void init() {
        l1 = (LinearLayout)findViewById(R.id.acLinearLayout1);
        l2 = (LinearLayout)findViewById(R.id.acLinearLayout2);
        lAd = (LinearLayout)findViewById(R.id.acLinearLayout3);
        //cb
        cbAddSupport = (CheckBox)findViewById(R.id.acCheckBoxAddSupportV7);
        // Checked by default; createApp turns this into the 1 or 0 flag that it passes to the
        // Writer calls.
        cbAddSupport.setChecked(true);
        //et
        etAn = (EditText)findViewById(R.id.acEtAn);
        etPn = (EditText)findViewById(R.id.acEtPn);
        etLan = (EditText)findViewById(R.id.acEtLan);
        etLal = (EditText)findViewById(R.id.acEtLal);
        //matches main activity
        etLan.setText("MainActivity.java");
        // These defaults end in .java and .xml, so step two starts valid unless the user edits
        // them.
        etLal.setText("activity_main.xml");
        //tv
        tvNxt = (TextView)findViewById(R.id.acTvNxt);
        tvBack = (TextView)findViewById(R.id.acTvBack);
        //lay
        l1.setVisibility(View.VISIBLE);
        l2.setVisibility(View.GONE);
        //btn
        tvNxt.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // Back starts disabled on step one; onBack also ignores calls unless step is 2.
        tvBack.setClickable(false);//Set it disable
        tvBack.setTextColor(getResources().getColor(R.color.disable_text));
    }

    /**
     * On step one, this saves the inputs, swaps the panels and re-validates for step two, because
     * Next still holds its step-one state. On step two, it builds the project.
     */
    public void onNxt() {
        if(step == 1) {
            an = etAn.getText().toString();
            pn = etPn.getText().toString();
            //present visibility
            l1.setVisibility(View.GONE);
            l2.setVisibility(View.VISIBLE);
            tvBack.setClickable(true);
            // validateStepTwo runs next and decides whether Next is enabled on the new panel,
            // since the step-two fields may already be invalid.
            tvBack.setTextColor(getResources().getColor(R.color.colorAccent));
            //Step 2
            validateStepTwo();
            //Rename
            tvNxt.setText("Create");
            //next step
            step++;
        }
        else if(step == 2) {
            /* Create the project */
            lan = etLan.getText().toString();
            // Locale.US keeps the lowercasing the same on every device locale. For example, "I"
            // becomes "i" and not a dotless i.
            lal = etLal.getText().toString().toLowerCase(Locale.US);
            createApp();
        }
    }

    /**
     * Setting the saved text again fires the step-one watchers, so validateStepOne resets Next for
     * the restored values.
     */
    public void onBack(){
        if(step == 2) {
        //present visibility
        l2.setVisibility(View.GONE);
        l1.setVisibility(View.VISIBLE);
            etAn.setText(an);
            etPn.setText(pn);
            //refresh
            tvBack.setClickable(false);
            tvBack.setTextColor(getResources().getColor(R.color.disable_text));
            tvNxt.setText("Next");
            //last step
            step--;
        }

    }

    /**
     * Next is enabled only when both fields are non-empty and JavaValidator.validatePackage
     * accepts the package. A package needs a dot, and each segment must start and end with a
     * letter or digit, with the first segment starting with a letter. For example, "com.ex1"
     * passes, while "com", "1com.x" and "com..x" (empty middle segment) fail. Only the package
     * case sets an error text; empty fields just disable Next.
     */
    public void validateStepOne() {
        String sa = etAn.getText().toString();
        String sp = etPn.getText().toString();
        // An invalid package sets an error on the field and disables Next.
        if(sa.equals("")|| sp.equals("") ||
                !JavaValidator.validatePackage(sp)){
            if(sa.equals("")){
                tvNxt.setClickable(false);
                tvNxt.setTextColor(getResources().getColor(R.color.disable_text));
            }
            else if(sp.equals("")){
                tvNxt.setClickable(false);
                tvNxt.setTextColor(getResources().getColor(R.color.disable_text));
            }
            else if(!JavaValidator.validatePackage(sp)){
                etPn.setError("Invalid package name !");
                tvNxt.setClickable(false);
                tvNxt.setTextColor(getResources().getColor(R.color.disable_text));
            }
        }
        else {
            tvNxt.setClickable(true);
            tvNxt.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Only the suffixes are checked. "Main" sets the error on etLan and disables Next, and both
     * errors can be set at once.
     */
    public void validateStepTwo() {
        String la = etLan.getText().toString();
        String layn = etLal.getText().toString();
        if(la.endsWith(".java") && layn.endsWith(".xml")){
            tvNxt.setClickable(true);
            tvNxt.setTextColor(getResources().getColor(R.color.colorAccent));
        }
        else {
            if (!la.endsWith(".java")) {
                etLan.setError("Invalid activity name ! \n\nIt seems you are missing .java at the end of Activity Name");
            }
            if (!layn.endsWith(".xml")) {
                etLal.setError("Invalid layout name ! \n\nIt seems you are missing .xml at the end of Layout File Name");
            }
                tvNxt.setClickable(false);
                tvNxt.setTextColor(getResources().getColor(R.color.disable_text));

        }
    }

    /**
     * The fields are read again here, so the values written are the ones on screen at the moment
     * Create is pressed.
     */
    public void createApp(){
        an = etAn.getText().toString();
        pn = etPn.getText().toString();
        lan = etLan.getText().toString();
        lal = etLal.getText().toString().toLowerCase(Locale.US);

        // Write this apps details in shared Prefs
        pref.saveAppName(an);
        pref.saveAppPackageName(pn);
        pref.saveActivityName(lan);
        pref.saveLayoutName(lal);
        
        // Counts the steps that return 1. There are seven steps: unzip, activity, layout, style,
        // manifest, gradle and strings. All seven must succeed for the success message; one
        // failure leaves 6 and gives the error toast.
        int suc = 0;
        // Same 1/0 value as the checkbox branch below, passed to the style, manifest and gradle
        // writers.
        int addS = cbAddSupport.isChecked() ? 1 : 0;
        ProgressDialog pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
        // The template asset tmp.zip is unpacked into AppProjects/<app name>/ on external storage;
        // a return of 1 counts as success.
        if(ZipExtractor.unzipFromAssets(this,"tmp.zip",Environment.getExternalStorageDirectory() + "/AppProjects/" + an + "/")==1 ){
            suc = suc + 1;
        }
        if(cbAddSupport.isChecked()){
            // The third argument is 1 here and 0 in the else branch, matching addS.
            if(writer.addActivity(lan,lal,1)==1){
                suc = suc + 1;
            }
        }
        else{
            if(writer.addActivity(lan,lal,0)==1){
                suc = suc + 1;
            }
        }
        // The new layout file named lal gets the fixed text "Hello developer !".
        if(writer.addLayout("Hello developer !", lal) ==1){
            suc = suc + 1;
        }
        if(writer.addStyle(addS) ==1){
            suc = suc + 1;
        }
        if(writer.addManifest(addS) ==1){
            suc = suc + 1;
        }
        if(writer.addBuildGradle(addS)==1){
            suc = suc + 1;
        }
        if(writer.addStrings()==1){
            suc = suc + 1;
        }

        if(suc==7){

            toast("App created");
            // The interstitial is shown only if it has finished loading; otherwise it is skipped.
            if(interstitialAd.isLoaded()) {
              interstitialAd.show();
            }
        }
        else{
            toast("App creating error");
        }
        pd.dismiss();
        // The activity closes after both success and failure.
        this.finish();
    }

    /**
     * Builds the path of the activity source from the saved prefs. For example, app "Demo",
     * package "com.ex" and activity "MainActivity.java" give projectsDir +
     * "Demo/app/src/main/java/com/ex/MainActivity.java". It opens that path as text/java in the
     * package set on the intent. Any failure is logged and thrown again to the caller.
     */
    private void launchAIDE() throws ActivityNotFoundException, Exception {
        String fn = MainActivity.projectsDir + pref.getAppName() +
                "/app/src/main/java/"+ pref.getAppPackageName().replace(".","/") +"/"
                + pref.getActivityName();
        
        try {
            Intent i = new Intent();
            i.setPackage("com.aide.ui");
            i.setDataAndType(Uri.parse(fn),"text/java");
            startActivity(i);
        }
        catch(ActivityNotFoundException e){
            e.printStackTrace();
            throw e;
        }
        catch(Exception e){
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void onBackPressed() {
        // On step two, the system back key returns to step one instead of leaving the screen.
        if(step>1) {
            onBack();
        }
        else{
            super.onBackPressed();
        }
    }

    public void toast(String t) {
        Toast.makeText(this,t,Toast.LENGTH_SHORT).show();
    }
    //ADTIONS...
    @Override
    protected void onPause() {
        // The ad view follows the activity's pause, resume and destroy lifecycle, and the null
        // checks guard each call.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }
}
