/*
 * Displays another member's profile, passed entirely as string extras in the launching intent. It
 * offers actions to dial the member's number, copy the email address to the clipboard, and open
 * either the business website or a fixed link in WebViewDialog. onCreate must read the extras and
 * look up the views before setData fills the labels and setListener attaches the handlers.
 */
package core.com.udyogbodh;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ShowProfile  extends AppCompatActivity {
    String tvDFirstName,tvDLastName,tvEmailId,tvMobileNo,tvBus_name,tvMember_id,tvCat_id,tvChapterName,tvChrPlace,tvchrUID,tvChrBus_Desc,tvChrBus_WebSite;
    TextView tvFullName,tvMobileNo1,tvEmail,tvPlace,tvBuisnessName,tvMemberCategory,tvCategory,tvChapterName1,tvBuisnessWebsite,tvBuisnessDesc,tvShowProfileLink;
    ImageView ivCall1;
    Context mContext;
    ClipboardManager myClipboard;
    /**
     * Extra key shared with WebViewDialog, which reads the address to load under this same name.
     */
    public final static String EXTRA_MESSAGE = "core.com.scgt";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showuserprofile);
        mContext=this;
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        setTitle("User Profile");
        // Order matters: setData needs both the extras and the views, and setListener needs the
        // views.
        intentGetData();
        init();
        setData();
        setListener();

    }

    private void setListener() {
        ivCall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvMobileNo != null) {
                    // Surrounding spaces are trimmed before the "tel:" URI is built. ACTION_CALL
                    // places the call directly rather than opening the dialer, and it needs the
                    // CALL_PHONE permission.
                    String uri = "tel:" + tvMobileNo.trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);

                }
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvEmailId != null) {
                    // Copies the address as plain text under the clip label "text".
                    ClipData myClip = ClipData.newPlainText("text", tvEmailId);
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(ShowProfile.this, "Email Id Copied", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvBuisnessWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or empty website makes the click do nothing.
                if (tvChrBus_WebSite != null && !tvChrBus_WebSite.isEmpty()) {
                    Log.i("MYAPPLICATION", "tvChrBus_WebSite.toString().trim()============" + tvChrBus_WebSite.toString().trim());
                    String loadUrl = tvChrBus_WebSite.trim();
                    // add the scheme only when the address has none
                    if (!tvChrBus_WebSite.contains("://")) {
                        loadUrl = "http://" + loadUrl;
                    }
                    Intent intent = new Intent(mContext, WebViewDialog.class);
                    intent.putExtra(EXTRA_MESSAGE, loadUrl);
                    startActivity(intent);
                }
            }
        });
        tvShowProfileLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link opens the same fixed address whichever profile is shown.
                String loadUrl="http://samplesoftware.example/";
                    Intent intent = new Intent(mContext, WebViewDialog.class);
                intent.putExtra(EXTRA_MESSAGE, loadUrl);
                startActivity(intent);
            }
        });
    }

    private void setData() {
        // Each label is set only when its extra is present, otherwise the layout's own text stays;
        // the last name is added only when a first name exists.
        if (tvDFirstName != null) {
            tvFullName.setText(tvDFirstName);
            if (tvDLastName != null) {
                tvFullName.setText(tvDFirstName+" "+tvDLastName);
            }
        }
        if (tvMobileNo != null) {
            tvMobileNo1.setText(tvMobileNo);
        }
        if (tvEmailId != null) {
            tvEmail.setText(tvEmailId);
        }
        if (tvChrPlace != null) {
            tvPlace.setText(tvChrPlace);
        }
        if (tvBus_name != null) {
            tvBuisnessName.setText(tvBus_name);
        }
        if (tvMember_id != null) {
            // The tvMember_id extra goes into the member-category label and tvCat_id into the
            // category label.
            tvMemberCategory.setText(tvMember_id);
        }
        if (tvCat_id != null) {
            tvCategory.setText(tvCat_id);
        }
        if (tvChapterName != null) {
            tvChapterName1.setText(tvChapterName);
        }
        if (tvChrBus_WebSite != null) {
            tvBuisnessWebsite.setText(tvChrBus_WebSite);
        }
        if (tvChrBus_Desc != null) {
            tvBuisnessDesc.setText(tvChrBus_Desc);
        }
    }

    private void init() {
        tvBuisnessDesc=(TextView)findViewById(R.id.tvBuisnessDesc);
        tvShowProfileLink=(TextView)findViewById(R.id.tvShowProfileLink);
        tvFullName=(TextView)findViewById(R.id.tvFullName);
        tvMobileNo1=(TextView)findViewById(R.id.tvMobileNo);
        tvEmail=(TextView)findViewById(R.id.tvEmail);
        tvPlace=(TextView)findViewById(R.id.tvPlace);
        tvBuisnessName=(TextView)findViewById(R.id.tvBuisnessName);
        tvMemberCategory=(TextView)findViewById(R.id.tvMemberCategory);
        tvCategory=(TextView)findViewById(R.id.tvCategory);
        tvChapterName1=(TextView)findViewById(R.id.tvChapterName);
        tvBuisnessWebsite=(TextView)findViewById(R.id.tvBuisnessWebsite);
        ivCall1=(ImageView)findViewById(R.id.ivCall1);
    }

    /**
     * getStringExtra returns null for any key the caller did not put, which is why setData and the
     * click handlers check each field for null.
     */
    private void intentGetData() {
        Intent intent = getIntent();
        tvDFirstName= intent.getStringExtra("tvDFirstName");
        tvDLastName= intent.getStringExtra("tvDLastName");
        tvEmailId= intent.getStringExtra("tvEmailId");
        tvMobileNo= intent.getStringExtra("tvMobileNo");
        tvchrUID= intent.getStringExtra("tvchrUID");
        tvBus_name= intent.getStringExtra("tvBus_name");
        tvMember_id= intent.getStringExtra("tvMember_id");
        tvCat_id= intent.getStringExtra("tvCat_id");
        tvChrPlace= intent.getStringExtra("tvChrPlace");
        tvChapterName= intent.getStringExtra("tvChapterName");
        tvChrBus_WebSite= intent.getStringExtra("tvChrBus_WebSite");
        tvChrBus_Desc=intent.getStringExtra("tvChrBus_Desc");
        Log.i("MYAPPLICATION", "tvChrBus_WebSite.toString().trim()============" + tvChrBus_Desc);
    }

}
