/*
 * Shows one centred line of white 20sp text from the "tibetan" extra, full screen. When the
 * "kandarpa" extra is positive, it finishes after that many milliseconds with RESULT_OK and an
 * empty extra keyed by the "albums" preference; otherwise it stays until the user leaves.
 */
package com.sytevex.mushroom.nature.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class omar extends Activity {
    private CountDownTimer countdown;




    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        long time=0;
        String message="";

        // Without extras the delay stays 0 and the text empty, so no timer starts.
        if (extras == null) {




        }
        else
        {
            time = extras.getLong("kandarpa");
            message = extras.getString("tibetan");

        }



                        SharedPreferences  prefs= getSharedPreferences("pubs", MODE_PRIVATE);
        String resultKey=prefs.getString("albums","");
        // Copies "eshwar" into "stealing".
        String   savedId =prefs.getString("eshwar","");
        prefs.edit().putString("stealing", savedId).apply();


        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        RelativeLayout rl=new RelativeLayout(this);
        TextView  tv=new TextView(this);


        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(rllp);

        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);



        RelativeLayout.LayoutParams  tl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tl.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        rl.addView(tv, tl);




        setContentView(rl);














        if(time>0)
        countdown = new CountDownTimer(time, time) {

            public void onTick(long millisUntilFinished) {



            }

            public void onFinish() {



                Intent i= new Intent();

                i.putExtra(resultKey, "");



                setResult(android.app.Activity.RESULT_OK, i);
                finish();




            }
        }.start();



    }
























    @Override
    protected void onDestroy() {
        // Stops onFinish from setting a result on a destroyed activity; countdown is null when no
        // timer was started.
        if (countdown != null) countdown.cancel();

        super.onDestroy();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }







}//activity
