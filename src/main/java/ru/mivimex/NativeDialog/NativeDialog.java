/*
 * Builds and shows an AlertDialog from a parameters object and reports button presses to a
 * callback. A button appears only when its title is non-null and non-empty. Empty listeners go to
 * the builder, and after show the real listeners are set on the buttons themselves. Each press
 * then calls the callback and closes the dialog only when the matching Close flag is true. The
 * message is HTML, and its links are made clickable.
 */
package ru.mivimex.NativeDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class NativeDialog
{
	public interface NativeDialogParamsInterface
	{
		public String Title();
		public String Description();
		public String PositiveTitle();
		public String NegativeTitle();
		public String NeutralTitle();
		
		public boolean Cancelable();
		public boolean CancelableOnTouchOutside();
		
		public boolean CloseOnPositive();
		public boolean CloseOnNegative();
		public boolean CloseOnNeutral();
	}
	
	public interface NativeDialogResultCallbackInterface
	{
		public void Positive();
		public void Negative();
		public void Neutral();
	}
	
	public void Show( Context context, final NativeDialogParamsInterface params, final NativeDialogResultCallbackInterface callback )
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// The description is parsed as HTML, so markup such as links renders in the message.
		builder.setMessage(Html.fromHtml(params.Description())).setTitle(params.Title());
		builder.setCancelable( params.Cancelable() );

		final boolean usePositive = params.PositiveTitle() != null && !params.PositiveTitle().isEmpty();
		final boolean useNegative = params.NegativeTitle() != null && !params.NegativeTitle().isEmpty();
		final boolean useNeutral = params.NeutralTitle() != null && !params.NeutralTitle().isEmpty();

		if( usePositive )
		{
			// An empty listener is enough because it is replaced after show. A builder listener
			// alone would dismiss the dialog on every press.
			builder.setPositiveButton(params.PositiveTitle(), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    }
			});
		}

		if( useNeutral )
		{
			builder.setNeutralButton(params.NeutralTitle(), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    }
			});
		}

		if( useNegative )
		{
			builder.setNegativeButton(params.NegativeTitle(), new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    }
			});
		}
		
		final AlertDialog dialog = builder.create();
		
		dialog.setCanceledOnTouchOutside(params.CancelableOnTouchOutside());

		// Buttons and the message view exist only after show, so the getButton and findViewById
		// calls below must follow it.
		dialog.show();

		if( usePositive )
		{
			Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

			// Setting the view listener replaces AlertDialog's automatic dismiss, so the callback
			// runs first and the dialog stays open unless CloseOnPositive is true.
			positiveButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
			    public void onClick(View v) 
				{
					callback.Positive();
					
					if( params.CloseOnPositive() )
					{
						dialog.dismiss();
					}
				}
			});
		}

		if( useNeutral )
		{
			Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);

			// Same pattern as the positive button, governed by CloseOnNeutral.
			neutralButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
			    public void onClick(View v) 
				{
					callback.Neutral();
					
					if( params.CloseOnNeutral() )
					{
						dialog.dismiss();
					}
				}
			});
		}

		if( useNegative )
		{
			Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

			// Same pattern again, governed by CloseOnNegative.
			negativeButton.setOnClickListener(new View.OnClickListener() 
			{
				@Override
			    public void onClick(View v) 
				{
					callback.Negative();
					
					if( params.CloseOnNegative() )
					{
						dialog.dismiss();
					}
				}
			});
		}
		
		((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
}
