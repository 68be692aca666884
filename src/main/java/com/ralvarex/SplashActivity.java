/*
 * Launch gate that asks for user-agreement and privacy-policy consent once, before entering
 * AppActivity. A boolean under "FIRST_START" in the "NB_FIRST_START" preferences decides the path.
 * When it is unset or true, a modal dialog is shown. Its links open ProtocolActivity or
 * PrivacyActivity with a "url" extra. Accepting stores false and starts AppActivity, while
 * rejecting only finishes this activity, so the dialog returns on the next launch. When the flag
 * is false, the splash screen goes straight to AppActivity with no UI.
 */
package com.ralvarex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ralvarex.game.game2.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds used by splash(): 2000 ms, or two seconds.
     */
    private static final int SPLASH_DURATION = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, and none is set on
        // this path.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        isFirstStart();

    }

    /**
     * Despite the query-like name, this decides the route and either shows the dialog or starts
     * AppActivity.
     */
    private void isFirstStart() {
        SharedPreferences prefs = getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE);
        // Defaults to true, so a missing key, as after a fresh install or cleared data, counts as
        // a first start.
        boolean isFirstStart = prefs.getBoolean("FIRST_START", true);
        if (isFirstStart) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView title = new TextView(this);
            title.setText("用户协议和隐私政策更新提示");
            title.setPadding(0, 30, 0, 15);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            SpannableStringBuilder spanStr = new SpannableStringBuilder("感谢您使用本游戏，您使用本游戏前应当阅读并同意");
            SpannableString agreementLink = new SpannableString("《用户协议》");
            // The clickable span covers the whole link text; a tap opens the agreement page in its
            // own activity while the dialog stays open underneath.
            agreementLink.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this, ProtocolActivity.class);
                    intent.putExtra("url", "https://pages.example/privacy/user_agreement.html");
                    startActivity(intent);
                }
            }, 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The colour span covers the same range as the click span so the whole link looks
            // tappable.
            agreementLink.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, agreementLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.append(agreementLink);
            spanStr.append("和");
            SpannableString privacyLink = new SpannableString("《隐私协议》");
            // Same pattern as the agreement link, but it opens PrivacyActivity with its own page
            // address.
            privacyLink.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this, PrivacyActivity.class);
                    intent.putExtra("url", "https://pages.example/privacy/privacy_policy.html");
                    startActivity(intent);
                }
            }, 0, privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            privacyLink.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, privacyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.append(privacyLink);
            spanStr.append("。当您点击同意并开始使用产品服务时，即表示您已理解并同意该条款内容，该条款将对您产生法律约束力。如您拒绝，将无法进入游戏。");
            TextView msg = new TextView(this);
            // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans, and
            // the links would do nothing.
            msg.setMovementMethod(LinkMovementMethod.getInstance());
            msg.setText(spanStr);
            // A white highlight hides the tap highlight on the dialog's white background.
            msg.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            msg.setPadding(40, 0, 30, 0);
            msg.setTextSize(13);
            msg.setLineSpacing(8, 1);
            msg.setTextColor(Color.parseColor("#5C5C5C"));
            // Rounded white rectangle with a 30 px corner radius, applied as the dialog window's
            // background further down.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(30);
            gd.setColor(Color.WHITE);
            builder.setCustomTitle(title)
                    .setView(msg)
                    .setCancelable(false)
                    .setPositiveButton("接受", (dialog, which) -> {
                        // The flag is stored only on acceptance; apply() writes it asynchronously,
                        // which is enough because the value is next read on a later launch.
                        prefs.edit().putBoolean("FIRST_START", false).apply();
                        startActivity(new Intent(SplashActivity.this, AppActivity.class));
                        finish();
                    })
                    .setNeutralButton("拒绝", (dialog, which) -> {
                        // Rejecting saves nothing, so the dialog appears again on the next start.
                        finish();
                    });
            Dialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(gd);
            // The dialog's buttons exist only once it is shown, so resizing them has to wait for
            // the show listener.
            dialog.setOnShowListener(shownDialog -> {
                Button btnOk = ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnCancel = ((AlertDialog) shownDialog).getButton(DialogInterface.BUTTON_NEUTRAL);
                ViewGroup.LayoutParams okParams = btnOk.getLayoutParams();
                okParams.width = (int) getResources().getDimension(R.dimen.small_button_width);
                okParams.height = (int) getResources().getDimension(R.dimen.small_button_height);
                btnOk.setLayoutParams(okParams);
                ViewGroup.LayoutParams cancelParams = btnCancel.getLayoutParams();
                cancelParams.width = (int) getResources().getDimension(R.dimen.small_button_width);
                cancelParams.height = (int) getResources().getDimension(R.dimen.small_button_height);
                btnCancel.setLayoutParams(cancelParams);
            });
            dialog.show();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The window size is set after show(); for example, a 2400 by 1080 pixel display gives
            // a dialog of 960 by 540.
            int width = (int) (metrics.widthPixels * 0.4);
            int height = (int) (metrics.heightPixels * 0.5);
            dialog.getWindow().setLayout(width, height);
        } else {
            // Consent was already given, so the splash goes straight to the game and this activity
            // finishes.
            prefs.edit().putBoolean("FIRST_START", false).apply();
            startActivity(new Intent(this, AppActivity.class));
            finish();
        }
    }

    private void splash() {
        setContentView(R.layout.activity_splash);
        // The Handler is bound to the calling thread's looper, so the runnable runs on that thread
        // after the delay. finish() keeps the splash out of the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this, AppActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
            }
        }, SPLASH_DURATION);
    }
}
