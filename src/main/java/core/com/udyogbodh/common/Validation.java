package core.com.udyogbodh.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * Field checks that set an error on the EditText and return false on failure.
 */
public class Validation extends Activity {

	// Regular Expression
	// you can change the expression based on your need
	private static String PHONE_REGEX = "^[0-9]{10}$";
	private static String USER_REGEX = "^[A-Za-z_ ]{3,50}$";
	private static String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
	/**
	 * Needs a digit, a lower and upper case letter and one of @#$%, with total length 6 to 10.
	 */
	private static String PASS_REGEX="((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{6,10})";

	// Error Messages
	private static final String REQUIRED_MSG = "Field Required";
	private static final String PHONE_MSG = "INVALID PHONE NO";
	private static final String EMAIL_MSG = "INVALID EMAIL";
	private static final String PASS_MSG = "INVALID PASSWORD";
	private static final String PASS="ATLEAST ONE DIGIT , ONE UPPER CASE & LOWER CASE CHARACTER ,ONE SPECIAL SYMBOL REQUIRED";

	Context c;

	// call this method when you need to check email validation
	public static boolean isEmailAddress(EditText editText, boolean required,int flag) {
		return isValid(editText,EMAIL_REGEX,EMAIL_MSG,required,flag);
	}

	// call this method when you need to check phone number validation
	public static boolean isPhoneNumber(EditText editText, boolean required,int flag) {
		return isValid(editText, PHONE_REGEX,PHONE_MSG,required,flag);
	}
	
	public static boolean isPassword(EditText editText, boolean required,int flag) {
		return isValid(editText, PASS_REGEX,PASS_MSG,required,flag);
	}

	// return true if the input field is valid, based on the parameter passed
	static int index;
	static String text;
	/**
	 * With flag 0, empty text fails the regex even when not required; with any other flag, empty
	 * text passes and clears the error.
	 */
	public static boolean isValid(EditText editText, String regex,String mesg, boolean required,int flag) {

		text = editText.getText().toString().trim();
		// clearing the error, if it was previously set by some other values
		if(flag==0)
		{
		editText.setError(null);
		// text required and editText is blank, so return false
		if (required && !hasText(editText)) return false;
		// pattern doesn't match so returning false
		if (!Pattern.matches(regex, text)) {editText.setError(mesg);return false;};
		}else
		{
			if(text.length()==0)
			{
				editText.setError(null);
			}else
			{
				if (!Pattern.matches(regex, text)) {editText.setError(mesg);return false;} ;
			}
		}
		return true;
	};
	
	/* Validation for Edittext not null */

	public static boolean isValidName(EditText et, boolean required) {
		String text = et.getText().toString().trim();

		// length 0 means there is no text
		if (required) {
			if (text.length()== 0) {
				et.setError(REQUIRED_MSG);
				return false;
			}else
			{
				if(text.length() > 50) {
					et.setError("MAXIMUM 50 CHARACTER ALLOWED");
					return false;
				}
			}
		}

		return true;
	}
	
	public static boolean isValidTextSize(EditText et, boolean required) {

		// length 0 means there is no text
		if (required) {
			// et.length() counts the untrimmed text, so spaces count toward the 50 limit here.
			if(et.length() > 50) {
				et.setError("MAXIMUM 50 CHARACTER ALLOWED");
				return false;
			}
			if (et.getText().toString().trim().length()== 0) {
				et.setError(REQUIRED_MSG);
				return false;
			}
		}

		return true;
	}
	
	public static boolean isValidPhone(EditText et, boolean required) {
		String text = et.getText().toString().trim();
		// length 0 means there is no text
		if (required) {
			if (text.length()== 0) {
				et.setError(REQUIRED_MSG);
				return false;
			}else
			{
				if (!Pattern.matches(PHONE_REGEX, text)) {et.setError(PHONE_MSG);return false;};	
			}	
		}else
		{
			if(text.length()==0)
			{
				
			}else
			{
				if (!Pattern.matches(PHONE_REGEX, text)) {et.setError(PHONE_MSG);return false;};	
			}
		}

		return true;
	}
	
	public static boolean isValidEmail(EditText et, boolean required) {
		String text = et.getText().toString().trim();

		// length 0 means there is no text
		if (required) {
			if (text.length()== 0) {
				et.setError(REQUIRED_MSG);
				return false;
			}else
			{
				if (!Pattern.matches(EMAIL_REGEX, text)) {et.setError(EMAIL_MSG);return false;};	
			}	
		}else
		{
			if(text.length()==0)
			{
				
			}else
			{
				if (!Pattern.matches(EMAIL_REGEX, text)) {et.setError(EMAIL_MSG);return false;};	
			}
		}

		return true;
	}
	
	public static boolean isValidPass(EditText et, boolean required) {
		String text = et.getText().toString().trim();

		// length 0 means there is no text
		if (required) {
			if (text.length()< 4) {
				et.setError("MINIMUM 4 CHARACTERS REQUIRED");
				return false;
			}	
		}else
		{
			if(text.length()==0)
			{
				
			}else
			{
				// Optional passwords, when given, must meet PASS_REGEX.
				if (!Pattern.matches(PASS_REGEX, text)) {et.setError(PASS);return false;};	
			}
		}

		return true;
	}
	
	public static boolean isValidAmount(EditText et, boolean required) {
		String text = et.getText().toString().trim();

		// length 0 means there is no text
		if (required) {
			if (text.length()== 0) {
				et.setError(REQUIRED_MSG);
				return false;
			}else
			{
				// Only the literal text "0" is refused; other values such as "00" or "5" pass.
				if (text.equalsIgnoreCase("0")) {et.setError("For benifit enter Amount More than 10");return false;};	
			}	
		}
		return true;
	}
	
	public static boolean hasTextSize(EditText et) {

		// Counts untrimmed characters, and an empty field passes.
		int len=et.length();

		if(len > 50) {
			et.setError("MAXIMUM 50 CHARACTER ALLOWED");
			return false;
		}


		return true;
	}


	/* Validation for Edittext not null */
	public static boolean hasText(EditText et) {

		String text = et.getText().toString().trim();
		et.setError(null);

		// length 0 means there is no text
		if (text.length()== 0) {
			et.setError(REQUIRED_MSG);
			return false;
		}

		return true;
	}
	
	/* Validation for Edittext not null 100 characters*/

		public static boolean isValid100(EditText et, boolean required) {
			String text = et.getText().toString().trim();

			// length 0 means there is no text
			if (required) {
				if (text.length()== 0) {
					et.setError(REQUIRED_MSG);
					return false;
				}else
				{
					if(text.length() > 100) {
						et.setError("MAXIMUM 100 CHARACTER ALLOWED");
						return false;
					}
				}
			}

			return true;
		}
		
		/* Validation for Edittext not null 200 characters*/

		public static boolean isValid200(EditText et, boolean required) {
			String text = et.getText().toString().trim();

			// length 0 means there is no text
			if (required) {
				if (text.length()== 0) {
					et.setError(REQUIRED_MSG);
					return false;
				}else
				{
					if(text.length() > 200) {
						et.setError("MAXIMUM 200 CHARACTER ALLOWED");
						return false;
					}
				}
			}

			return true;
		}
		
		/* Validation for Edittext not null 20 characters*/

		public static boolean isValid20(EditText et, boolean required) {
			String text = et.getText().toString().trim();

			// length 0 means there is no text
			if (required) {
				if (text.length()== 0) {
					et.setError(REQUIRED_MSG);
					return false;
				}else
				{
					if(text.length() > 20) {
						et.setError("MAXIMUM 20 CHARACTER ALLOWED");
						return false;
					}
				}
			}

			return true;
		}
		
		/* Validation for Edittext not null 2000 characters*/

		public static boolean isValid2000(EditText et, boolean required) {
			String text = et.getText().toString().trim();

			// length 0 means there is no text
			if (required) {
				if (text.length()== 0) {
					et.setError(REQUIRED_MSG);
					return false;
				}else
				{
					if(text.length() > 2000) {
						et.setError("MAXIMUM 2000 CHARACTER ALLOWED");
						return false;
					}
				}
			}

			return true;
		}

	public static boolean isValid300(EditText et, boolean required) {
		String text = et.getText().toString().trim();

		// length 0 means there is no text
		if (required) {
			if (text.length()== 0) {
				et.setError(REQUIRED_MSG);
				return false;
			}else
			{
				if(text.length() > 300) {
					et.setError("MAXIMUM 300 CHARACTER ALLOWED");
					return false;
				}
			}
		}

		return true;
	}

	/* Validation for Spinner: placeholder "Select" item is not a valid choice */
	public static boolean hasSpinner(Spinner spnr, Context c)
	{

		// getSelectedItem returns null on an empty spinner, which throws here.
		String sel_txt=spnr.getSelectedItem().toString();
		// Any item whose text contains "Select" is taken as the placeholder and refused.
		if(sel_txt.contains("Select"))
		{

			Toast toast = Toast.makeText(c, "Invalid Selection!", Toast.LENGTH_SHORT);
			// getView returns null for text toasts on newer Android versions; the text then keeps
			// its colour.
			View view = toast.getView();
			if (view != null) {
				TextView tv = (TextView) view.findViewById(android.R.id.message);
				tv.setTextColor(Color.CYAN);
			}
			toast.show();
			return false;
		}

		return true;	
	
	}
	
	
	/* Validation for Edittext not null & show tool tip */

	public static boolean toolTip(EditText et,Context c, String txt) {
		//Tool tip
		
		String text = et.getText().toString().trim();
		et.setError(null);
		// length 0 means there is no text
		if (text.length()== 0) {
			// Passing a null icon shows only the text, without the default error icon.
			et.setError(txt, null);
			return false;
		}
		return true;

	}

	// Shows the given message as error whenever the field gains focus
	public void setListner(EditText et,String txt,Context c)
	{
		// Replaces any focus listener already on the field.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus)
		    {
		        EditText editText = ((EditText) v);
		        if(hasFocus)
		        editText.setError(txt, null);
		    }
		});
		
	}

}
