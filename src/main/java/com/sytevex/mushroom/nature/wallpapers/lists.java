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
    String savedId;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logger);
       Button claire =(   Button) findViewById(R.id.claire);
       claire.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });

       prefs = getSharedPreferences("pubs", MODE_PRIVATE);

       savedId =prefs.getString("ventura","");
       token =prefs.getString("fortran","");
       savedPackage=prefs.getString("checksum","");
       share=prefs.getString("william","");
       thankYou=prefs.getString("dhinanta","");
       myName=prefs.getString("isabel","");
       rateLink=prefs.getString("bowel","");
       shareType=prefs.getString("boasts","");
       mapsLink=prefs.getString("sundaravel","");

       prefs.edit().putString("stealing", savedId).apply();

        ((TextView)findViewById(R.id.hardship)).setText(prefs.getString("michaels",""));
        ((TextView)findViewById(R.id.flesh)).setText(prefs.getString("ravens",""));


       ImageView  sciences= (ImageView)findViewById(R.id.sciences);
        ((TextView)findViewById(R.id.gadget)).setText(prefs.getString("buds",""));
        sciences.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
               badger(lists.this, prefs.getString("visual",""));
            }
        });


        ((TextView)findViewById(R.id.directives)).setText(prefs.getString("provisions",""));
        final ImageView  nazis= (ImageView)findViewById(R.id.nazis);
        ((TextView)findViewById(R.id.ignored)).setText(prefs.getString("buds",""));
        nazis.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("performer",""));
            }
        });





        ((TextView)findViewById(R.id.xpress)).setText(prefs.getString("hilton",""));
        final ImageView  opal= (ImageView)findViewById(R.id.opal);
        ((TextView)findViewById(R.id.quoted)).setText(prefs.getString("buds",""));
        opal.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("drew",""));
            }
        });





        ((TextView)findViewById(R.id.contested)).setText(prefs.getString("fallen",""));
        final ImageView  steaks= (ImageView)findViewById(R.id.steaks);
        ((TextView)findViewById(R.id.dicks)).setText(prefs.getString("buds",""));
        steaks.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("checker",""));
            }
        });





        ((TextView)findViewById(R.id.canal)).setText(prefs.getString("defendants",""));
        final ImageView  sign= (ImageView)findViewById(R.id.sign);
        ((TextView)findViewById(R.id.manjeet)).setText(prefs.getString("buds",""));
        sign.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("apis",""));
            }
        });




        ((TextView)findViewById(R.id.backyard)).setText(prefs.getString("cayman",""));
        final ImageView  angeles= (ImageView)findViewById(R.id.angeles);
        ((TextView)findViewById(R.id.sitakanta)).setText(prefs.getString("buds",""));
        angeles.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("historical",""));
            }
        });





        ((TextView)findViewById(R.id.adverse)).setText(prefs.getString("shape",""));
        final ImageView  accept= (ImageView)findViewById(R.id.accept);
        ((TextView)findViewById(R.id.bernie)).setText(prefs.getString("buds",""));
        accept.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("enormous",""));
            }
        });





        ((TextView)findViewById(R.id.violating)).setText(prefs.getString("ranganath",""));
        final ImageView  weapon= (ImageView)findViewById(R.id.weapon);
        ((TextView)findViewById(R.id.peggy)).setText(prefs.getString("buds",""));
        weapon.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View view)
            {
                badger(lists.this, prefs.getString("trials",""));
            }
        });





        ((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.rgb(0,0,0));


        Gson gson= new Gson();
        String prs= prefs.getString("radheya","{}");
        prospectus prospectus =gson.fromJson(prs, com.sytevex.mushroom.nature.wallpapers.prospectus.class);




        if(prospectus.symmetric41==null)
        {
            prospectus.symmetric41="";
        }

        AdManager.init(this);
        AdConfig registry=new AdConfig(prospectus.symmetric41);
        long network= AdManager.getBannerCount(this, token);

        long tiers= prefs.getLong("nissim", 0);
        boolean warner= prefs.getBoolean("klein", false);

        if(







                network<registry.maxShows
                        &&
                        AdManager.getClickCount(this, token)<registry.interval
                        &&

                        tiers<1
                        &&
                        warner



                        &&
                        AdManager.shouldShowAd(this, token, registry.threshold,registry.step,registry.priority ))
        {

            AdManager.setNetwork(registry.network);
            AdManager.loadAdAndShow(registry.adUnitId, this, registry.resultId, token);


        }

    }//oncreate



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



        String token;
String share;
String rateLink;
    String mapsLink;
String savedPackage;
String shareType;
    String thankYou;

    String myName;


    public void badger(Context act, String link)
    {

        Intent proc = new Intent(Intent.ACTION_VIEW, Uri.parse(savedPackage+link));


        final PackageManager pm = act.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(proc, 0);
        boolean found=false;
        for (final ResolveInfo info : matches)
        {

            if (info.activityInfo.applicationInfo.packageName.equals(rateLink))
            {
                final ComponentName name = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);

                proc.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                proc.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                proc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                proc.setComponent(name);


                act.startActivity(proc);
                found=true;
                break;
            }
        }

        // No matching app installed: open the link in any viewer
        if (!found)
        {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(share+link)));
        }
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode,
                                    android.content.Intent data)

    {

        AdManager.handleResult(reqCode, resultCode, data);


    }


}
