/*
 * Shows Toast messages at the top centre of the screen, 20 pixels down, keeping the last text and
 * Toast in static fields.
 */
package com.brilevan.alienplasmatunnels.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.brilevan.alienplasmatunnels.R;

public class textout     
{
    private static Toast mToast;
    private static String sMessage = "";

    public static void ShowMessage_Freezer(Context mContext, String s)
        {
        // The state word is padded into the message, so "On" shows as "  Keep to current tunnel:
        // On  " for a short duration.
        sMessage = "  Keep to current tunnel: " + s + "  ";
        mToast = Toast.makeText(mContext, sMessage, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
        mToast.show();  
        }

        /**
         * The two-finger hint appears only when bIsPreview is false.
         */
        public static void ShowMessage_onStart(Context mContext, boolean bIsPreview)
        {
        if (bIsPreview == false) 
          {
          sMessage = mContext.getString(R.string.two_fingers);
          mToast = Toast.makeText(mContext, sMessage, Toast.LENGTH_LONG);
          mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 20);
          mToast.show(); 
          }
        }

}
