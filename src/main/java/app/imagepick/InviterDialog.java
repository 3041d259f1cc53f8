/*
 * Shows a full-screen, centred dialog with the inviter's avatar, nickname, WeChat number and QR
 * code, all read from mineModel, which must be set before the view is created. onViewCreated binds
 * the views, hides the number, copy button and QR image when their values are empty, and loads
 * both images through Glide. The copy button puts the WeChat number on the clipboard. The close
 * button resumes the pending continuation with an empty string and then dismisses. dismiss cancels
 * a continuation that has not completed, and viewCache holds looked-up views until the view is
 * destroyed or released.
 */
package app.imagepick;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.MineModel;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.HashMap;

import app.api.AppExtensionsKt;
import app.base.BaseDialogFragment;

public final class InviterDialog extends BaseDialogFragment implements View.OnClickListener {
    public ShapeableImageView avatarView;
    public TextView nicknameText;
    public TextView copyCodeButton;
    public TextView wechatNoText;
    public ImageView qrCodeView;
    public ImageView closeButton;
    public MineModel mineModel;
    /**
     * Set by whoever shows the dialog. It is resumed with "" on close, cancelled by dismiss if
     * still pending, and nulled after either, so these methods act on it at most once.
     */
    public kotlinx.coroutines.CancellableContinuation<? super String> continuation;
    /**
     * Raw map from boxed view id to view. findCachedViewById creates it lazily, and onDestroyView
     * and releaseViews empty it so that views from an old layout are not handed out.
     */
    public HashMap viewCache;
    public static final InviterDialog.Companion companion = new InviterDialog.Companion(null);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Each step below fetches getDialog() again and skips when the dialog or its window is
        // null. The first step stretches the window to fill the screen in both directions.
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
            if (window != null) {
                // As in the other dialogs, setCancelable(false) comes after
                // setCanceledOnTouchOutside(true), so only the close button ends the dialog.
                window.setGravity(Gravity.CENTER);
            }
        }

        dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }

        dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

    }

    // Looks a view up in the fragment's root once and caches it by id.
    public View findCachedViewById(int id) {
        // The map is created on first lookup, so calling this before any view exists costs nothing
        // beyond the null check below.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Returns null without caching when there is no root view, for example before
            // onCreateView or after onDestroyView.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result from findViewById is stored as well, but get then yields null again on
            // the next call, so that id is simply searched again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first. The continuation is then cancelled only if it has not
        // completed, which happens when the dialog ends by any route other than the close button.
        super.dismiss();
        kotlinx.coroutines.CancellableContinuation<? super String> pending = this.continuation;
        if (pending != null && !pending.isCompleted()) {
            pending = this.continuation;
            if (pending != null) {
                pending.cancel(null);
            }
        }

        // Nulled in every case, so a later dismiss call finds nothing to cancel.
        this.continuation = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_my_inviter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the view fields from the inflated layout. mineModel is read for every value below;
        // a null model leaves the nickname null and hides the optional views.
        this.avatarView = (ShapeableImageView)view.findViewById(R.id.siv_inviter_avatar);
        this.nicknameText = (TextView)view.findViewById(R.id.tv_inviter_nickname);
        this.copyCodeButton = (TextView)view.findViewById(R.id.tv_inviter_copy_code);
        this.wechatNoText = (TextView)view.findViewById(R.id.tv_inviter_code);
        this.qrCodeView = (ImageView)view.findViewById(R.id.iv_inviter_qr_code);
        this.closeButton = (ImageView)view.findViewById(R.id.iv_close);
        TextView nickname = this.nicknameText;
        if (nickname != null) {
            MineModel model = this.mineModel;
            nickname.setText(model != null ? model.getNickname() : null);
        }

        MineModel model = this.mineModel;
        CharSequence wechatNo;
        if (model != null) {
            wechatNo = model.getWechatNo();
        } else {
            wechatNo = null;
        }

        // A null or empty WeChat number hides both its label and the copy button with
        // invisibleView. Otherwise the label shows the fixed prefix followed by the number, and
        // both views are shown.
        if (wechatNo != null && wechatNo.length() != 0) {
            TextView codeText = this.wechatNoText;
            if (codeText != null) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("微信号：");
                MineModel current = this.mineModel;
                buffer.append(current != null ? current.getWechatNo() : null);
                codeText.setText(buffer.toString());
            }

            codeText = this.wechatNoText;
            if (codeText != null) {
                AppExtensionsKt.showView(codeText);
            }
            // The copy button is reached through findCachedViewById here rather than through the
            // copyCodeButton field; both resolve the same id.
            AppExtensionsKt.showView((TextView) findCachedViewById(R.id.tv_inviter_copy_code));
        } else {
            TextView codeText = this.wechatNoText;
            if (codeText != null) {
                AppExtensionsKt.invisibleView(codeText);
            }
            AppExtensionsKt.invisibleView((TextView) findCachedViewById(R.id.tv_inviter_copy_code));
        }

        model = this.mineModel;
        CharSequence wechatCode;
        if (model != null) {
            wechatCode = model.getWechatCode();
        } else {
            wechatCode = null;
        }

        // The QR image view is shown only when wechatCode is non-empty. The Glide load below runs
        // in either case.
        ImageView qrView = (ImageView) findCachedViewById(R.id.iv_inviter_qr_code);
        if (wechatCode == null || wechatCode.length() == 0) {
            AppExtensionsKt.invisibleView(qrView);
        } else {
            AppExtensionsKt.showView(qrView);
        }

        // Avatar and QR code are each loaded as a bitmap with the default placeholder and
        // DiskCacheStrategy.ALL, so both the source and the decoded result are kept on disk.
        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> placeholderRequest = com.bumptech.glide.Glide.with(this.requireContext()).asBitmap().placeholder(R.mipmap.default_img);
        com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy = com.bumptech.glide.load.engine.DiskCacheStrategy.ALL;
        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> avatarRequest = placeholderRequest.diskCacheStrategy(cacheStrategy);
        MineModel avatarModel = this.mineModel;
        avatarRequest = avatarRequest.load(avatarModel != null ? avatarModel.getAvatar() : null);
        avatarRequest.into(this.avatarView);
        com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> qrRequest = com.bumptech.glide.Glide.with(this.requireContext()).asBitmap().placeholder(R.mipmap.default_img).diskCacheStrategy(cacheStrategy);
        MineModel qrModel = this.mineModel;
        qrRequest = qrRequest.load(qrModel != null ? qrModel.getWechatCode() : null);
        qrRequest.into(this.qrCodeView);
        // The copy and close views share this fragment as their listener, and onClick tells them
        // apart by view id.
        TextView copyButton = this.copyCodeButton;
        if (copyButton != null) {
            copyButton.setOnClickListener(this);
        }

        ImageView close = this.closeButton;
        if (close != null) {
            close.setOnClickListener(this);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps findCachedViewById from returning views of the destroyed
        // layout once the view is recreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onClick(View v) {
        Integer id;
        if (v != null) {
            id = v.getId();
        } else {
            id = null;
        }

        // Only the copy and close ids are handled. A null view or any other id falls through and
        // does nothing.
        if (id == null || id != R.id.tv_inviter_copy_code) {
            if (id != null && id == R.id.iv_close) {
                kotlinx.coroutines.CancellableContinuation<? super String> pending = this.continuation;
                if (pending != null) {
                    pending.resumeWith("");
                }

                // Cleared before dismiss() so dismiss()'s own check finds nothing to resume a second time.
                this.continuation = null;
                this.dismiss();
            }
        } else {
            Activity activity = this.getActivity();
            Object service;
            if (activity != null) {
                // The system service is used only if it really is a ClipboardManager. With no
                // activity, nothing is copied, yet the toast below still appears.
                service = activity.getSystemService("clipboard");
            } else {
                service = null;
            }

            Object manager;
            if (service instanceof ClipboardManager) {
                manager = service;
            } else {
                manager = null;
            }

            ClipboardManager clipboardManager = (ClipboardManager)manager;
            if (clipboardManager != null) {
                MineModel model = this.mineModel;
                // The clip holds the bare WeChat number, without the display prefix used on the
                // label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", model != null ? model.getWechatNo() : null));
            }

            AppExtensionsKt.toast(this, "已复制到剪切板");
        }

    }

    @Override
    public void releaseViews() {
        // Clears only the view cache; the view fields keep their references.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
