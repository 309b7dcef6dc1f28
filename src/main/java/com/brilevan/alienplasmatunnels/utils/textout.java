package com.brilevan.alienplasmatunnels.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.brilevan.alienplasmatunnels.R;

public class textout     
{
    private static Toast SMS;
    private static String ss = "";

    /**
     * Short toast placed near the top, 20 px down. For example, s = "On" shows "  Keep to current
     * tunnel: On  ".
     */
    public static void ShowMessage_Freezer(Context mContext, String s)
        {
        ss = "  Keep to current tunnel: " + s + "  ";
        SMS = Toast.makeText(mContext, ss, Toast.LENGTH_SHORT);
        SMS.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
        SMS.show();  
        }

        /**
         * The two-finger hint appears only when bShowHints is false.
         */
        public static void ShowMessage_onStart(Context mContext, boolean bShowHints)
        {
        if (bShowHints == false) 
          {
          ss = mContext.getString(R.string.two_fingers);
          SMS = Toast.makeText(mContext, ss, Toast.LENGTH_LONG);
          SMS.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
          SMS.show(); 
          }
        }

}
