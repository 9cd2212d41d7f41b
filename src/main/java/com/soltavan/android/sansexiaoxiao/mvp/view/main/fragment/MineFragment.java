/*
 * Builds the profile tab. It has rows that open the history screen or external web pages. Only on
 * devices whose brand name contains the checked string, it also shows a login header plus log-out
 * and cancel rows. Login state is read from UnityNative. setUserInfo redraws the header from that
 * state and runs again one second after a log-out, a cancel or a successful bind started through
 * XSBusiSdk.wxBind. The navigation handlers check getContext() before use because the fragment may
 * be detached when a click arrives.
 */
package com.soltavan.android.sansexiaoxiao.mvp.view.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.soltavan.android.sansexiaoxiao.Constant;
import com.soltavan.android.sansexiaoxiao.R;
import com.soltavan.android.sansexiaoxiao.base.BaseFragment;
import com.soltavan.android.sansexiaoxiao.mvp.view.history.HistoryActivity;
import com.soltavan.android.sansexiaoxiao.utils.GlideRoundTransform;
import com.soltavan.android.sansexiaoxiao.widget.MineSettingItemView;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;

public class MineFragment extends BaseFragment {
  private MineSettingItemView exitView;
  private MineSettingItemView cancelView;
  private View loginSpan;
  private ImageView ivUserAvatar;
  TextView tvUserName;

  /**
   * Dividers shown and hidden together with the cancel and exit rows.
   */
  private View div_cancel;
  private View div_exit;

  @Override
  protected int getLayout() {
    return R.layout.ss_fragment_mine;
  }

  @Override
  protected void initWidget(Bundle savedInstanceState) {
    super.initWidget(savedInstanceState);
    div_cancel = root.findViewById(R.id.div3);
    div_exit = root.findViewById(R.id.div4);

    cancelView = root.findViewById(R.id.mine_cancel);
    exitView = root.findViewById(R.id.mine_exit);

    loginSpan = root.findViewById(R.id.loginSpan);
    ivUserAvatar = root.findViewById(R.id.userAvatar);
    tvUserName = root.findViewById(R.id.userName);

    root.findViewById(R.id.mine_history).setOnClickListener(v -> {
      if (null != getContext()) {
        startActivity(new Intent(getContext(), HistoryActivity.class));
      }
    });

    root.findViewById(R.id.mine_feedback).setOnClickListener(v -> {
      if (null != getContext()) {
        jumpToSystemWeb(getContext(), Constant.FEEDBACK_URL);
      }
    });

    // This row opens the same FEEDBACK_URL as the feedback row above.
    root.findViewById(R.id.mine_haoping).setOnClickListener(v -> {
      if (null != getContext()) {
        jumpToSystemWeb(getContext(), Constant.FEEDBACK_URL);
      }
    });

    root.findViewById(R.id.mine_user_agreement).setOnClickListener(v -> {
      if (null != getContext()) {
        jumpToSystemWeb(getContext(), Constant.AGREEMENT_URL);
      }
    });

    root.findViewById(R.id.mine_privacy).setOnClickListener(v -> {
      if (null != getContext()) {
        jumpToSystemWeb(getContext(), Constant.PRIVACY_URL);
      }
    });

      // The brand is lowercased before matching, so any capitalization matches. On other devices
      // the account rows and their dividers are hidden, and setUserInfo is not called from here,
      // so the header keeps whatever the layout defines.
      if (Build.BRAND.toLowerCase().contains("vivo")) {
          div_cancel.setVisibility(View.VISIBLE);
          div_exit.setVisibility(View.VISIBLE);

          exitView.setVisibility(View.VISIBLE);
          exitView.setOnClickListener(v -> {
              // Log-out clears the registration at once and schedules a toast for one second
              // later. It then redraws the header through setUserInfo one second later, after the
              // unRegister call has already run.
              if (UnityNative.hasRegister()) {
                  UnityNative.unRegister();
                  showLoading("退出登录");
                  exitView.postDelayed(() -> {
                      setUserInfo();
                  }, 1000);
              } else {
                  Toast.makeText(getContext(), "您还未进行登录", Toast.LENGTH_SHORT).show();
              }
          });

          cancelView.setVisibility(View.VISIBLE);
          cancelView.setOnClickListener(v -> {
              // Performs the same unRegister and delayed redraw as the exit row; only the toast
              // title differs, and the redraw is posted on exitView's queue.
              if (UnityNative.hasRegister()) {
                  UnityNative.unRegister();
                  showLoading("注销用户");
                  exitView.postDelayed(() -> {
                      setUserInfo();
                  }, 1000);
              } else {
                  Toast.makeText(getContext(), "您还未进行登录", Toast.LENGTH_SHORT).show();
              }
          });
          // The header is made visible and filled only in this branch, from the registration state
          // at setup time.
          loginSpan.setVisibility(View.VISIBLE);
          setUserInfo();
      } else {
          div_cancel.setVisibility(View.GONE);
          div_exit.setVisibility(View.GONE);
          exitView.setVisibility(View.GONE);
          cancelView.setVisibility(View.GONE);
      }
  }

  /**
   * Redraws the header from UnityNative's registration state and decides what tapping it does.
   * Registered users get their name and avatar and no click action. Others get the login prompt,
   * the launcher icon and a listener that starts the bind. The bind callback calls this method
   * again, so it must stay safe to call repeatedly on the same views.
   */
  final void setUserInfo() {
    // A delayed refresh can come after the fragment has left its activity.
    if (null == getContext()) {
      return;
    }
    // Rounding settings handed to GlideRoundTransform, shared by every avatar load below.
    final int radius = 180;
    final String color = "#ffffff";
    final int margin = 1;
    RequestOptions avatarOptions = RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), radius, color, margin));
    if (UnityNative.hasRegister()) {
      String userWxName = UnityNative.getUserWxName();
      String userWxAvatar = UnityNative.getUserWxAvatar();

      // An empty name leaves the text the view already held, which may still be the earlier login
      // prompt.
      if (!TextUtils.isEmpty(userWxName)) {
          tvUserName.setText(userWxName);
      }
      if (!TextUtils.isEmpty(userWxAvatar)) {
          Glide.with(this).load(userWxAvatar).apply(avatarOptions).into(ivUserAvatar);
      } else {
          Glide.with(this).load(R.mipmap.ic_launcher).apply(avatarOptions).into(ivUserAvatar);
      }
      // Removing the listener stops a logged-in header from starting another bind.
      loginSpan.setOnClickListener(null);
    } else {
      tvUserName.setText("点击登录");
      loginSpan.setOnClickListener(v -> XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
        @Override
        public void onWxBindSuccess() {
            // The header refresh is delayed one second after the success callback; if the fragment
            // has lost its context by then, setUserInfo returns early.
            tvUserName.postDelayed(() -> {
                setUserInfo();
            }, 1000);
        }

        @Override
        public void onWxBindError(String message) {
            // Posting to the view runs the toast from the view's message queue rather than on the
            // thread that delivered the callback.
            tvUserName.post(() -> {
              Toast.makeText(getContext(), "登录失败，请重试", Toast.LENGTH_SHORT).show();
            });
        }
      }));
        Glide.with(this).load(R.mipmap.ic_launcher).apply(avatarOptions).into(ivUserAvatar);
    }
  }

    /**
     * Shows a toast built from a fixed prefix and the title, one second after the call. The toast
     * is posted on a main-looper Handler, so it runs on the UI thread whatever thread calls this.
     * getContext() is dereferenced immediately, so the fragment must be attached at call time.
     */
    private void showLoading(String title) {
        // The application context outlives the activity, which may be closed within the second.
        Context context = getContext().getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> Toast.makeText(context, "已" + title, Toast.LENGTH_SHORT).show(), 1000);
    }


    /**
     * Opens the URL with an ACTION_VIEW intent, so the device's default handler for that URI shows
     * it. startActivity throws ActivityNotFoundException when no installed app accepts the URI.
     */
    private void jumpToSystemWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }
}
