package com.brilevan.alienplasmatunnels.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.plusive.Propaganda;
import com.brilevan.alienplasmatunnels.Launcher_ShortCut_LW_Setter;
import com.brilevan.alienplasmatunnels.R;

public class AlertDialogs {
 private static Handler mHandle_1 = null;
 private static Context mCtx;
 private static Activity mAct;

 private static void Launch_ACTION( int TIME_DELAY  ) {
 // The Handler binds to the calling thread's Looper, so this must be called from a thread that has
 // one, such as the UI thread from a dialog click.
 mHandle_1 = new Handler();mHandle_1.postDelayed(rACTION, TIME_DELAY);
}

 private static Runnable rACTION = new Runnable() {
	   public void run() {
		   	try
		   	{
		   		// The handler is dropped once the action runs, so each Init_SDK call builds a
		   		// fresh one; the SDK start then runs off the handler's thread.
		   		mHandle_1.removeCallbacks(rACTION ); mHandle_1 = null;	
		   		
		   		// call-Thread 
		   		Thread trd_1 = new Thread( new task_thread_01() );		trd_1.start();			
		   		
		   	    } catch ( Exception e )
		        {
		     	   
		        }		    	    	  
}};

 private static class task_thread_01 implements Runnable	{
	 @Override
	 public void run()
	 {
		 // Uses the Activity stored by the last ShowMessage_AlertDialog_EULA call.
		 Propaganda.start( mAct ); }
	}
 
 // THE CLASS-LEVEL LISTENER ON ACCEPT/LATER/READ MORE BUTTON PRESSED
 private static DialogInterface.OnClickListener myClickListener_01 = new DialogInterface.OnClickListener() 
 {
     @Override
     public void onClick(DialogInterface dialog, int which) 
     {
    // The freeze flag is set for every button, including LATER, before the choice is examined.
    Launcher_ShortCut_LW_Setter.bFreeze_AlertDialog = true;
         switch (which) 
         {
                 case DialogInterface.BUTTON_POSITIVE:			// case ACCEPT button press
                     // The running check keeps a second ACCEPT from scheduling another start.
                     if ( !Propaganda.isRunning( mAct ) ) Init_SDK(); break;
                     
                 case DialogInterface.BUTTON_NEGATIVE:			// case LATER button press
                     break;
                     
                 case DialogInterface.BUTTON_NEUTRAL:			// case READ MORE button press
                     ShowMessage_AlertDialog_EULA_READ_MORE( mCtx ); break;
         	}
  }
};  

 // THE CLASS-LEVEL LISTENER ON ACCEPT/LATER BUTTON PRESSED
 private static DialogInterface.OnClickListener myClickListener_02 = new DialogInterface.OnClickListener() 
 {
     @Override
     public void onClick(DialogInterface dialog, int which) 
     {
         switch (which) 
         {
                 case DialogInterface.BUTTON_POSITIVE:		// case ACCEPT button press
                     if ( !Propaganda.isRunning( mAct ) ) Init_SDK(); break;
                     
                 case DialogInterface.BUTTON_NEGATIVE:		// case LATER button press
                	break;                              
         }
 }
};  

private static void Init_SDK( )
{
	// Start the Propaganda SDK after a 2 second delay
	Launch_ACTION( 2000 );
}

//the class-level full 3 button MSG DIALOG
public static boolean ShowMessage_AlertDialog_EULA(final Context ctx, final Activity act) 
{   	
	// kept for the button listeners
    mCtx = ctx; mAct = act; 
	
	String sTitle = ctx.getString( R.string.eula_title );	
	String sMessage = ctx.getString( R.string.eula_small );	// load the small EULA
    
	AlertDialog.Builder builder = new AlertDialog.Builder( ctx );
	AlertDialog dlg = builder
	.setTitle( sTitle )
	.setMessage( sMessage )
	.setCancelable( false )
	.setPositiveButton("ACCEPT", myClickListener_01)
	.setNegativeButton("LATER", myClickListener_01)
	.setNeutralButton("READ MORE", myClickListener_01)
	.create();
	// The dialog is built in every case but shown only while the SDK is not running.
	if ( !Propaganda.isRunning( act ) ) dlg.show();
	// Running state is queried again here, so the result reflects the state at return time rather
	// than the earlier show decision.
	return !Propaganda.isRunning( act );	// true when the dialog was shown
}

//the class-level 2 button MSG DIALOG with the full EULA and clickable links
	private static void ShowMessage_AlertDialog_EULA_READ_MORE( final Context ctx ) 
	{
		String sTitle = ctx.getString( R.string.eula_title );		
		String sMessage = ctx.getString( R.string.eula_big );	// load the big EULA

		// Linkify needs a Spannable to attach URL spans to, so the plain string is wrapped before
		// links are added.
		final SpannableString EULA_TEXT = new SpannableString( sMessage );
		Linkify.addLinks(EULA_TEXT, Linkify.WEB_URLS);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		AlertDialog dlg =
				builder.setTitle(sTitle)
				.setMessage(EULA_TEXT)
				.setCancelable(false)				 
				.setPositiveButton("ACCEPT", myClickListener_02)
				.setNegativeButton("LATER", myClickListener_02)
				.create();		 
		// The dialog must be shown before its message view exists; findViewById on
		// android.R.id.message returns the view only after show(), so the link movement method is
		// set afterwards.
		dlg.show();
		 ((TextView)dlg.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
}
