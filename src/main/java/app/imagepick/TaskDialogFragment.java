/*
 * Shows a bottom-anchored dialog of monthly goals taken from taskModel: an invite goal, a
 * spending/reward task goal and a sign-in button. It reports which action the user picks back to a
 * suspended coroutine. The launcher's show creates the fragment, stores a cancellable continuation
 * and the model on it, shows it, and returns the continuation's result. onViewCreated builds the
 * texts and, for each goal, compares progress with the target to set its button either done and
 * disabled or active. onClick resumes the continuation with a code for the pressed button and
 * dismisses, while dismiss cancels a continuation still pending.
 */
package app.imagepick;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalia.lego.R;
import com.tallalia.lego.model.TaskModel;

import app.base.BaseDialogFragment;

public final class TaskDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    public ImageView closeButton;
    public TextView inviteButton;
    public TextView taskButton;
    public TextView signButton;
    public TextView inviteTitle;
    public TextView inviteTips;
    public TextView taskTitle;
    public TextView taskTips;
    /**
     * Set by the launcher before show and read throughout onViewCreated to build every goal text
     * and button state.
     */
    public TaskModel taskModel;
    /**
     * Set by the launcher before show. onClick resumes it with an action code, dismiss cancels it
     * if still pending, and both paths null it afterwards.
     */
    public kotlinx.coroutines.CancellableContinuation<? super String> continuation;
    public static final TaskDialogFragment.TaskDialogLauncher launcher = new TaskDialogFragment.TaskDialogLauncher(null);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Fills the screen like the inviter dialog, but anchors to the bottom. Because
        // setCancelable(false) is applied last, neither an outside touch nor back cancels the
        // dialog; only the buttons end it.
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
                window.setGravity(Gravity.BOTTOM);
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

    @Override
    public void dismiss() {
        // The dialog is dismissed first. A continuation that is neither resumed nor completed is
        // then cancelled, so the suspended caller does not wait forever.
        super.dismiss();
        kotlinx.coroutines.CancellableContinuation<? super String> pending = this.continuation;
        if (pending != null && !pending.isCompleted()) {
            pending = this.continuation;
            if (pending != null) {
                pending.cancel(null);
            }
        }

        // Nulled in every case, so a repeated dismiss has nothing to cancel.
        this.continuation = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_my_income, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * No view cache is kept in this dialog, so there is nothing to release.
     */
    @Override
    public void releaseViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds all view fields from the inflated layout before any of them is filled. Every later
        // step null-checks its view.
        this.closeButton = (ImageView) view.findViewById(R.id.iv_close);
        this.inviteTitle = (TextView) view.findViewById(R.id.tv_income_invite_title);
        this.inviteTips = (TextView) view.findViewById(R.id.tv_income_invite_tips);
        this.taskTitle = (TextView) view.findViewById(R.id.tv_income_task_title);
        this.taskTips = (TextView) view.findViewById(R.id.tv_income_task_tips);
        this.inviteButton = (TextView) view.findViewById(R.id.tv_income_invite_btn);
        this.taskButton = (TextView) view.findViewById(R.id.tv_income_task_btn);
        this.signButton = (TextView) view.findViewById(R.id.tv_income_sign_btn);
        TextView textView = this.inviteTitle;
        if (textView != null) {
            // The title gives the target, then progress/target in brackets. With invite 3 and
            // inviteNumber 1 it ends in "(1/3)".
            StringBuilder buffer = new StringBuilder();
            buffer.append("邀请");
            TaskModel value = this.taskModel;
            buffer.append(value != null ? value.getInvite() : null);
            buffer.append("位注册用户(");
            value = this.taskModel;
            buffer.append(value != null ? value.getInviteNumber() : null);
            buffer.append('/');
            value = this.taskModel;
            buffer.append(value != null ? value.getInvite() : null);
            buffer.append(')');
            textView.setText(buffer.toString());
        }

        textView = this.inviteTips;
        if (textView != null) {
            // This tip text is overwritten by both branches of the invite comparison below, so
            // what finally shows depends on that comparison.
            StringBuilder buffer = new StringBuilder();
            buffer.append("本月完成邀请");
            TaskModel value = this.taskModel;
            buffer.append(value != null ? value.getInvite() : null);
            buffer.append("位好友注册");
            textView.setText(buffer.toString());
        }

        TaskModel model = this.taskModel;
        if (model != null) {
            model.getTaskNumber();
            this.taskModel.getSignNumber();
        }

        textView = this.taskTitle;
        if (textView != null) {
            // Same pattern as the invite title, built from task and taskNumber. With task 5 and
            // taskNumber 2 it ends in "(2/5)".
            StringBuilder buffer = new StringBuilder();
            buffer.append("完成");
            TaskModel value = this.taskModel;
            buffer.append(value != null ? value.getTask() : null);
            buffer.append("笔消费/悬赏任务(");
            value = this.taskModel;
            buffer.append(value != null ? value.getTaskNumber() : null);
            buffer.append('/');
            value = this.taskModel;
            buffer.append(value != null ? value.getTask() : null);
            buffer.append(')');
            textView.setText(buffer.toString());
        }

        model = this.taskModel;
        Integer inviteNumber;
        if (model != null) {
            inviteNumber = model.getInviteNumber();
        } else {
            inviteNumber = null;
        }

        // Progress is unboxed and compared with the target. For example, 3 invited of a target of
        // 3 gives the done label, a shortened tip and a disabled button. 2 of 3 gives the
        // go-complete label, an enabled button and a tip restating the target.
        int invited = inviteNumber;
        if (invited >= this.taskModel.getInvite()) {
            textView = this.inviteButton;
            if (textView != null) {
                textView.setText("已完成");
            }

            textView = this.inviteTips;
            if (textView != null) {
                textView.setText("本月完成");
            }

            textView = this.inviteButton;
            if (textView != null) {
                textView.setEnabled(false);
            }
        } else {
            textView = this.inviteButton;
            if (textView != null) {
                textView.setText("去完成");
            }

            textView = this.inviteTips;
            if (textView != null) {
                textView.setText("本月完成邀请" + this.taskModel.getInvite() + "位好友注册");
            }

            textView = this.inviteButton;
            if (textView != null) {
                textView.setEnabled(true);
            }
        }

        model = this.taskModel;
        Integer taskNumber;
        if (model != null) {
            taskNumber = model.getTaskNumber();
        } else {
            taskNumber = null;
        }

        // Same rule for tasks: taskNumber at or above task disables the button and shortens the
        // tip. Below the target, the tip restates the task count and the button stays enabled.
        int tasksDone = taskNumber;
        if (tasksDone >= this.taskModel.getTask()) {
            textView = this.taskButton;
            if (textView != null) {
                textView.setText("已完成");
            }

            textView = this.taskTips;
            if (textView != null) {
                textView.setText("本月完成");
            }

            textView = this.taskButton;
            if (textView != null) {
                textView.setEnabled(false);
            }
        } else {
            textView = this.taskButton;
            if (textView != null) {
                textView.setText("去完成");
            }

            textView = this.taskTips;
            if (textView != null) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("完成");
                TaskModel value = this.taskModel;
                buffer.append(value != null ? value.getTask() : null);
                buffer.append("笔消费/悬赏任务");
                textView.setText(buffer.toString());
            }

            textView = this.taskButton;
            if (textView != null) {
                textView.setEnabled(true);
            }
        }

        // Sign-in has no progress check, so its button always gets the same label and is always
        // enabled.
        textView = this.signButton;
        if (textView != null) {
            textView.setText("去签到");
        }

        textView = this.signButton;
        if (textView != null) {
            textView.setEnabled(true);
        }

        // All four clickable views share this fragment as listener, and onClick maps their ids to
        // result codes.
        ImageView close = this.closeButton;
        if (close != null) {
            close.setOnClickListener(this);
        }

        textView = this.inviteButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }

        textView = this.taskButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }

        textView = this.signButton;
        if (textView != null) {
            textView.setOnClickListener(this);
        }

    }

    // Resumes the caller with "1" (invite), "2" (task), "3" (sign) or "" (close), then dismisses.
    @Override
    public void onClick(View v) {
        Integer id;
        if (v != null) {
            id = v.getId();
        } else {
            id = null;
        }

        kotlinx.coroutines.CancellableContinuation<? super String> pending;
        if (id == null || id != R.id.tv_income_invite_btn) {
            if (id == null || id != R.id.tv_income_task_btn) {
                if (id == null || id != R.id.tv_income_sign_btn) {
                    // A null view or any unknown id returns early, leaving the dialog open and the
                    // continuation untouched.
                    if (id == null || id != R.id.iv_close) {
                        return;
                    }

                    pending = this.continuation;
                    if (pending != null) {
                        pending.resumeWith("");
                    }
                } else {
                    pending = this.continuation;
                    if (pending != null) {
                        pending.resumeWith("3");
                    }
                }
            } else {
                pending = this.continuation;
                if (pending != null) {
                    pending.resumeWith("2");
                }
            }
        } else {
            pending = this.continuation;
            if (pending != null) {
                pending.resumeWith("1");
            }
        }

        // Cleared before dismiss() so dismiss() finds no continuation and does not act on the one just resumed.
        this.continuation = null;
        this.dismiss();
    }

    public static final class TaskDialogLauncher {
        public TaskDialogLauncher(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        // Shows the dialog and suspends the caller until an action is chosen; bit 4 of mask stands for the default tag.
        public static Object show(TaskDialogFragment.TaskDialogLauncher launcher, androidx.fragment.app.FragmentManager fm, TaskModel taskModel, String dialogTag, kotlin.coroutines.Continuation<? super String> continuation, int mask) {
            // When mask has the value 4 set, the fixed tag is used and dialogTag is ignored.
            // Otherwise dialogTag is passed through as given, even if it is null.
            String tag = (mask & 4) != 0 ? "TradePwdDialog" : null;
            if ((mask & 4) == 0) tag = dialogTag;
            TaskDialogFragment dialog = new TaskDialogFragment();
            // Wraps the intercepted caller continuation, so a resume from onClick or a cancel from
            // dismiss is delivered on the caller's dispatcher.
            kotlinx.coroutines.CancellableContinuationImpl<String> cont = new kotlinx.coroutines.CancellableContinuationImpl<>(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
            // Both fields are set before show because onViewCreated reads taskModel while building the view,
            // and onClick resumes through continuation.
            dialog.continuation = cont;
            dialog.taskModel = taskModel;
            dialog.show(fm, tag);
            // While the dialog is open, getResult returns the coroutine suspension marker. The
            // caller stays suspended until onClick resumes it with a code or dismiss cancels it.
            return cont.getResult();
        }
    }
}
