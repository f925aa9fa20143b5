/*
 * Shows a screen of eight tappable app icons with captions, all read from the "pubs" preferences,
 * and may try one ad when it opens. onCreate caches several preference strings into fields, fills
 * the views, wires each icon to openStoreLink with its own link key, then builds an AdConfig from
 * the stored JSON config and calls AdManager only if every gate passes. openStoreLink prefers the
 * installed app whose package equals storePackage and otherwise opens the link in any viewer.
 */
package com.sytevex.mushroom.nature.wallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class lists extends Activity {
    android.content.SharedPreferences prefs;
    android.content.SharedPreferences.Editor editor;
    /**
     * Read from "ventura" and copied to the "stealing" key; not used otherwise here.
     */
    String savedId;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logger);
       Button closeButton =(   Button) findViewById(R.id.claire);
       closeButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });

       prefs = getSharedPreferences("pubs", MODE_PRIVATE);

       // These fields are read once, so later preference changes reach openStoreLink and the share
       // item only after the activity is recreated.
       savedId =prefs.getString("ventura","");
       adTag =prefs.getString("fortran","");
       storeLinkPrefix=prefs.getString("checksum","");
       share=prefs.getString("william","");
       thankYou=prefs.getString("dhinanta","");
       myName=prefs.getString("isabel","");
       storePackage=prefs.getString("bowel","");
       shareType=prefs.getString("boasts","");
       mapsLink=prefs.getString("sundaravel","");

       prefs.edit().putString("stealing", savedId).apply();

        ((TextView)findViewById(R.id.hardship)).setText(prefs.getString("michaels",""));
        ((TextView)findViewById(R.id.flesh)).setText(prefs.getString("ravens",""));


       // Each icon block has the same shape: title text, icon, a caption from the shared "buds"
       // key, and a click that passes that icon's own link key to openStoreLink; keep captions and
       // link keys paired with the right view ids when editing.
       ImageView  firstAppIcon= (ImageView)findViewById(R.id.sciences);
        ((TextView)findViewById(R.id.gadget)).setText(prefs.getString("buds",""));
        firstAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
               // The link key is read at click time, not in onCreate; a missing key gives "", so
               // only the prefix is opened.
               openStoreLink(lists.this, prefs.getString("visual",""));
            }
        });


        ((TextView)findViewById(R.id.directives)).setText(prefs.getString("provisions",""));
        final ImageView  secondAppIcon= (ImageView)findViewById(R.id.nazis);
        ((TextView)findViewById(R.id.ignored)).setText(prefs.getString("buds",""));
        secondAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("performer",""));
            }
        });





        ((TextView)findViewById(R.id.xpress)).setText(prefs.getString("hilton",""));
        final ImageView  thirdAppIcon= (ImageView)findViewById(R.id.opal);
        ((TextView)findViewById(R.id.quoted)).setText(prefs.getString("buds",""));
        thirdAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("drew",""));
            }
        });





        ((TextView)findViewById(R.id.contested)).setText(prefs.getString("fallen",""));
        final ImageView  fourthAppIcon= (ImageView)findViewById(R.id.steaks);
        ((TextView)findViewById(R.id.dicks)).setText(prefs.getString("buds",""));
        fourthAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("checker",""));
            }
        });





        ((TextView)findViewById(R.id.canal)).setText(prefs.getString("defendants",""));
        final ImageView  fifthAppIcon= (ImageView)findViewById(R.id.sign);
        ((TextView)findViewById(R.id.manjeet)).setText(prefs.getString("buds",""));
        fifthAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("apis",""));
            }
        });




        ((TextView)findViewById(R.id.backyard)).setText(prefs.getString("cayman",""));
        final ImageView  sixthAppIcon= (ImageView)findViewById(R.id.angeles);
        ((TextView)findViewById(R.id.sitakanta)).setText(prefs.getString("buds",""));
        sixthAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("historical",""));
            }
        });





        ((TextView)findViewById(R.id.adverse)).setText(prefs.getString("shape",""));
        final ImageView  seventhAppIcon= (ImageView)findViewById(R.id.accept);
        ((TextView)findViewById(R.id.bernie)).setText(prefs.getString("buds",""));
        seventhAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("enormous",""));
            }
        });





        ((TextView)findViewById(R.id.violating)).setText(prefs.getString("ranganath",""));
        final ImageView  eighthAppIcon= (ImageView)findViewById(R.id.weapon);
        ((TextView)findViewById(R.id.peggy)).setText(prefs.getString("buds",""));
        eighthAppIcon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                openStoreLink(lists.this, prefs.getString("trials",""));
            }
        });





        ((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.BLACK);


        Gson gson= new Gson();
        // With no "radheya" entry, "{}" parses to a prospectus whose Strings are null and longs 0,
        // hence the null guard below.
        String json= prefs.getString("radheya","{}");
        prospectus config =gson.fromJson(json, prospectus.class);




        // AdConfig gets "" instead of null when the field is absent from the stored JSON.
        if(config.symmetric41==null)
        {
            config.symmetric41="";
        }

        AdManager.init(this);
        AdConfig adConfig=new AdConfig(config.symmetric41);
        long bannerCount= AdManager.getBannerCount(this, adTag);

        // Default 0, so a missing "nissim" entry passes the tiers<1 check.
        long tiers= prefs.getLong("nissim", 0);
        boolean adsEnabled= prefs.getBoolean("klein", false);

        // All five checks must hold and && stops at the first false one, so shouldShowAd is called
        // only when both counts are under their limits, "nissim" is below 1 and "klein" is true;
        // with default preferences "klein" is false and no ad is tried.
        if(







                bannerCount<adConfig.maxShows
                        &&
                        AdManager.getClickCount(this, adTag)<adConfig.interval
                        &&

                        tiers<1
                        &&
                        adsEnabled



                        &&
                        AdManager.shouldShowAd(this, adTag, adConfig.threshold,adConfig.step,adConfig.priority ))
        {

            AdManager.setNetwork(adConfig.network);
            AdManager.loadAdAndShow(adConfig.adUnitId, this, adConfig.resultId, adTag);


        }

    }//oncreate



    /**
     * Public method taking a View, so it can serve as a layout onClick handler; it does the same
     * as the close button.
     */
    public void exits (View view)
    {
        finish();
    }





@Override
public boolean onCreateOptionsMenu(Menu menu) {

  // Inflate the menu; this adds items to the action bar if it is present.
  getMenuInflater().inflate(R.menu.kanishta, menu);
  return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
  int id = item.getItemId();

  //noinspection SimplifiableIfStatement
  if (id == R.id.action_share) {
      // Sends the stored share prefix followed by this app's package name, with the MIME type read
      // from "boasts".
      Intent i = new Intent();
      i.setAction(Intent.ACTION_SEND);
      i.putExtra(Intent.EXTRA_TEXT,share+getPackageName());
      i.setType(shareType);
      startActivity(i);
    return true;
  }

  return super.onOptionsItemSelected(item);
}




  @Override
  protected void onPause() {



    super.onPause();


  }

  @Override
  protected void onResume() {
    super.onResume();
    }



        String adTag;
String share;
String storePackage;
    String mapsLink;
String storeLinkPrefix;
String shareType;
    String thankYou;

    String myName;


    /**
     * Builds an ACTION_VIEW intent from storeLinkPrefix + link and asks PackageManager which
     * activities can handle it. The first match whose package equals storePackage is set as the
     * explicit component, so only that app opens even when several viewers exist. If none matches,
     * for example when storePackage is "" or that app is absent, share + link is opened instead.
     */
    public void openStoreLink(Context act, String link)
    {

        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLinkPrefix+link));


        final PackageManager pm = act.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(storeIntent, 0);
        boolean found=false;
        for (final ResolveInfo info : matches)
        {

            if (info.activityInfo.applicationInfo.packageName.equals(storePackage))
            {
                final ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);

                // NEW_TASK lets the launch work from a non-Activity Context; CLEAR_TOP removes
                // activities stacked above an existing instance of the target.
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                storeIntent.setComponent(name);


                act.startActivity(storeIntent);
                found=true;
                // Stops at the first match, so at most one activity is started here.
                break;
            }
        }

        // No matching app installed: open the link in any viewer
        if (!found)
        {
            // startActivity throws ActivityNotFoundException if nothing can view this URI; it is
            // not caught here.
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(share+link)));
        }
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode,
                                    android.content.Intent data)

    {

        // Every result is forwarded whatever its codes; this class itself starts no activity for a
        // result.
        AdManager.handleResult(reqCode, resultCode, data);


    }


}
