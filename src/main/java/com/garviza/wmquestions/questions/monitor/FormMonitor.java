/*
 * Singleton that follows form progress through NotificationCenter events and shows it as a
 * floating MonitorView added through the WindowManager. The constructor drops any earlier
 * FormMonitor observers and subscribes to section, answer, scroll, reload, invalid, completion and
 * required-question events. init(Activity) must run before show or hide, since it builds the
 * window params, the view and the bottom sheet. Answer events update per-section stats in static
 * SparseArrays, which static getters expose to MonitorStats, and retrieveGeneralProgress sums them
 * into a percentage. checkForm and the formCompleted event open SnapDialogs whose confirm button
 * posts formFinished.
 */
package com.garviza.wmquestions.questions.monitor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.garviza.wmquestions.R;
import com.garviza.wmquestions.core.AndroidUtilities;
import com.garviza.wmquestions.core.LayoutHelper;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;
import com.garviza.wmquestions.core.ViewIdGenerator;
import com.garviza.wmquestions.core.entities.Section;
import com.garviza.wmquestions.core.theme.QTheme;
import com.garviza.wmquestions.questions.Form;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garviza.wmquestions.questions.components.MonitorInfo;
import com.garviza.wmquestions.questions.components.MonitorView;
import com.garviza.wmquestions.questions.dialog.SnapDialog;

import java.util.Locale;

public class FormMonitor implements MonitorView.MonitorViewListener,
    NotificationCenter.NotificationCenterDelegate {

  private final String TAG = FormMonitor.class.getSimpleName();
  public WindowManager windowManager;

  /**
   * Read once into a local in getInstance for double-checked locking; init sets it to this and
   * destroy clears it, after which show returns false.
   */
  @SuppressLint("StaticFieldLeak")
  private static volatile FormMonitor INSTANCE;
  private MonitorView monitorView;
  public WindowManager.LayoutParams windowLayoutParams;
  /**
   * True while the monitor view is not attached to the window; show checks it so the view is not
   * added twice.
   */
  private boolean isHidden;

  private Activity parentActivity;
  private BottomSheetDialog dialog;
  private MonitorInfo monitorInfo;

  private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

  /**
   * Sections keyed by section id. It stays null until a reloadSectionList event creates it empty,
   * and it is static so the static getters below can expose it.
   */
  private static SparseArray<Section> sectionList;

  /**
   * Answer state of required questions keyed by question id; an unanswer sets the entry to false
   * instead of removing it, so the size counts every required question touched since the last
   * reload.
   */
  private static SparseBooleanArray requiredQuestions;
  /**
   * Total announced by the requiredQuestions event; while it is zero, allRequiredIsAnswered
   * returns false.
   */
  private static int countRequiredQuestion;

  public SharedPreferences preferences;
  /**
   * Keys in the formMonitor preferences file; FORM_COMPLETED records that the completion dialog
   * was shown, so it opens at most once per init.
   */
  private final String FORM_COMPLETED = "formCompleted";
  private final String REQUIRED_COMPLETED = "requiredCompleted";

  /**
   * Removing every FormMonitor observer first stops an older instance from getting the same events
   * alongside this one.
   */
  private FormMonitor() {
    NotificationCenter.getInstance()
        .removeObservers(FormMonitor.class);

    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.newSectionFound);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.questionAnswered);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.questionUnanswered);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.scrollToPosition);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.reloadSectionList);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.invalidQuestion);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.formCompleted);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.requiredQuestions);
    NotificationCenter.getInstance()
        .addObserver(this, NotificationCenter.requiredQuestionsCompleted);
  }

  public static FormMonitor getInstance() {
    FormMonitor localInstance = INSTANCE;
    if (localInstance == null) {
      synchronized (FormMonitor.class) {
        localInstance = INSTANCE;
        if (localInstance == null) {
          INSTANCE = localInstance = new FormMonitor();
        }
      }
    }
    return localInstance;
  }

  /**
   * Needs an Activity for preferences, window service and dialogs; the floating view is 70dp
   * square.
   */
  public void init(Activity activity) {
    Screen.init(activity.getApplicationContext());

    int side;
    int topSide;
    float px;
    float py;
    int sx = 1;
    int sy = 0;
    float px2 = 0f;
    float py2 = 0f;
    int width = Screen.dp(70f);
    int height = Screen.dp(70f);

    isHidden = true;

    preferences = activity.getSharedPreferences("formMonitor", Context.MODE_PRIVATE);
    // preferences must be assigned before these calls. Resetting both flags lets the completion
    // dialog show again after each init.
    changeFormState(false, FORM_COMPLETED);
    changeFormState(false, REQUIRED_COMPLETED);

    windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
    // Saved side and offset are restored with defaults of side x 1, side y 0 and zero offsets, and
    // Screen.getSideCoord turns them into the window x and y.
    side = preferences.getInt("sidex", sx);
    topSide = preferences.getInt("sidey", sy);
    px = preferences.getFloat("px", px2);
    py = preferences.getFloat("py", py2);

    try {
      windowLayoutParams = new WindowManager.LayoutParams();
      WindowManager.LayoutParams layoutParams = windowLayoutParams;
      layoutParams.width = width;
      layoutParams.height = height;
      layoutParams.x = Screen.getSideCoord(true, side, px, width);
      layoutParams.y = Screen.getSideCoord(false, topSide, py, height);
      layoutParams.format = PixelFormat.TRANSLUCENT;
      // TOP with START makes x and y offsets from the top-left corner.
      layoutParams.gravity = Gravity.TOP | Gravity.START;
      layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
      // FLAG_NOT_FOCUSABLE leaves key input to the activity underneath; FLAG_LAYOUT_NO_LIMITS lets
      // the window extend past the screen edges.
      layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
          | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
          | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      monitorView = new MonitorView(activity.getBaseContext());
      monitorView.setListener(this);
      monitorView.setBackgroundResource(QTheme.getImageResource("keyMonitorDrawableBackground"));
    } catch (Exception e) {
    }

    // Registers this object as the singleton again, so a monitor whose destroy cleared INSTANCE
    // works after a fresh init.
    INSTANCE = this;
    parentActivity = activity;

    monitorInfo = new MonitorInfo(activity);

    dialog = new BottomSheetDialog(activity);
    dialog.setContentView(monitorInfo, LayoutHelper.createFrame(-1, -2f));
    // Both cancel and dismiss re-show the floating view, so it returns however the sheet closes.
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        show();
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        show();
      }
    });
  }

  /**
   * Returns early if init never ran or the view is gone; clearing INSTANCE makes getInstance build
   * a new monitor next time.
   */
  @Override
  public void destroy() {
    if (parentActivity == null || monitorView == null) {
      return;
    }
    try {
      windowManager.removeViewImmediate(monitorView);
      monitorView = null;
    } catch (Exception e) {
    }

    parentActivity = null;
    INSTANCE = null;
    isHidden = true;
  }

  /**
   * The floating view is hidden while the sheet is open; the dismiss listener brings it back.
   */
  @Override
  public void showMonitorAlert() {
    hide();
    monitorInfo.setSectionList();
    dialog.show();
  }

  /**
   * Returns true if the view is already showing or was just added, and false with no instance or
   * activity or when adding fails. Progress is set before attaching so the view appears with the
   * current percentage.
   */
  public boolean show() {
    if (INSTANCE == null || parentActivity == null) {
      return false;
    }
    if (!isHidden) {
      return true;
    }
    try {
      isHidden = false;
      monitorView.updateProgress(retrieveGeneralProgress());
      windowManager.addView(monitorView, windowLayoutParams);
      showWithAnimation();
    } catch (Exception e) {
      // Restores the hidden flag so a later call can try again.
      isHidden = true;
      return false;
    }

    return true;
  }

  /**
   * Grows the view from zero scale and full transparency to normal over 150 ms, slowing toward the
   * end.
   */
  private void showWithAnimation() {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(monitorView, "alpha", 0.0F, 1.0F),
        ObjectAnimator.ofFloat(monitorView, "scaleX", 0.0F, 1.0F),
        ObjectAnimator.ofFloat(monitorView, "scaleY", 0.0F, 1.0F)
    );
    animatorSet.setInterpolator(decelerateInterpolator);
    animatorSet.setDuration(150L);
    animatorSet.start();
  }

  /**
   * isHidden turns true as the shrink starts, but the view leaves the window only in
   * onAnimationEnd, 150 ms later.
   */
  private void hide() {
    if (parentActivity == null) {
      return;
    }
    try {
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(
          ObjectAnimator.ofFloat(monitorView, "alpha", 1.0F, 0.0F),
          ObjectAnimator.ofFloat(monitorView, "scaleX", 1.0F, 0.0F),
          ObjectAnimator.ofFloat(monitorView, "scaleY", 1.0F, 0.0F)
      );
      animatorSet.setInterpolator(decelerateInterpolator);
      animatorSet.setDuration(150L);
      animatorSet.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // destroy may have cleared monitorView before the animation ends.
          if (monitorView != null) {
            windowManager.removeView(monitorView);
          }
        }
      });
      animatorSet.start();
      isHidden = true;
    } catch (Exception e) {
    }
  }

  @Override
  public void onNotificationReceived(int id, Object... args) {
    // Answer events carry section id, question id and a required flag; the section stat changes
    // first, then updateGeneralProgress lets listeners recompute the percentage.
    if (id == NotificationCenter.questionAnswered) {
      sectionList.get((Integer) args[0]).addQuestionStat((Integer) args[1], true);
      NotificationCenter.getInstance()
          .postNotificationName(NotificationCenter.updateGeneralProgress);
      boolean required = (boolean) args[2];
      if (required) {
        // Keyed by question id, so answering the same required question again overwrites its entry
        // instead of adding one.
        requiredQuestions.put((Integer) args[1], true);
      }
    } else if (id == NotificationCenter.questionUnanswered) {
      sectionList.get((Integer) args[0]).addQuestionStat((Integer) args[1], false);
      NotificationCenter.getInstance()
          .postNotificationName(NotificationCenter.updateGeneralProgress);
      boolean required = (boolean) args[2];
      if (required) {
        requiredQuestions.put((Integer) args[1], false);
      }
    } else if (id == NotificationCenter.newSectionFound) {
      // Args are a string and two integers passed to Section; the section is stored under its own
      // id, replacing any earlier section with that id.
      Section section = new Section((String) args[0], (Integer) args[1], (Integer) args[2]);
      sectionList.put(section.getId(), section);
    } else if (id == NotificationCenter.scrollToPosition) {
      // Dismissing the sheet also fires its dismiss listener, which re-shows the floating view.
      dialog.dismiss();
    } else if (id == NotificationCenter.reloadSectionList) {
      // Fresh containers drop all sections and required-answer state; countRequiredQuestion keeps
      // its old value.
      sectionList = new SparseArray<>();
      requiredQuestions = new SparseBooleanArray();
    } else if (id == NotificationCenter.invalidQuestion) {
      // The section id comes from the question id through ViewIdGenerator plus Form.INCREMENT;
      // lowering the amount by one removes the invalid question from that section's total.
      int idSection = ViewIdGenerator.generateQuestionId((int) args[0]) + Form.INCREMENT;
      int amount = getSection(idSection).getQuestionAmount();
      getSection(idSection).setQuestionAmount(amount - 1);
    } else if (id == NotificationCenter.formCompleted) {
      // The flag is stored before the dialog opens, so a second formCompleted event before the
      // next init is ignored; args[0] must be an AppCompatActivity, used as the dialog context.
      if (dialogDontWasShown(FORM_COMPLETED)){
        changeFormState(true, FORM_COMPLETED);
        launchDialog((AppCompatActivity) args[0],
            parentActivity.getString(R.string.title_dialog_complete),
            parentActivity.getString(R.string.alert_form_completed),
            true);
      }
    } else if (id == NotificationCenter.requiredQuestions) {
      countRequiredQuestion = (int) args[0];
    }
  }

  /**
   * Hides the keyboard, then shows a non-cancelable SnapDialog styled from QTheme; with
   * confirmation, the positive button posts formFinished, and the negative button has no handler.
   */
  private void launchDialog(Context context, String title, String message, boolean confirmation) {
    AndroidUtilities.hideKeyboard(parentActivity);

    SnapDialog.Builder builder = new SnapDialog.Builder(context);
    builder.setTitle(title)
        .setTitleColor(QTheme.getColor("keyDialogTextColor"))
        .setTitleTypeFace(
            QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
        .setTitleTextSize(20)
        .setMessage(message)
        .setMessageColor(QTheme.getColor("keyDialogTextColor"))
        .setMessageTypeFace(
            QTheme.getTypeface(context, QTheme.CURRENT_NORMAL_FONT_ASSET_PATH))
        .setMessageTextSize(16);
    if (confirmation) {
      builder.setPositiveButton(R.string.btn_positive_dialog, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
          NotificationCenter.getInstance().postNotificationName(NotificationCenter.formFinished);
        }
      })
          .setPositiveButtonTextColor(QTheme.getColor("keyTextDialogButtonAcceptColor"))
          .setPositiveButtonTypeFace(
              QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH)
          );
    }
    builder.setNegativeButton(R.string.btn_negative_dialog, null)
        .setNegativeButtonTextColor(QTheme.getColor("keyTextDialogButtonRejectColor"))
        .setNegativeButtonTypeFace(
            QTheme.getTypeface(context, QTheme.CURRENT_BOLD_FONT_ASSET_PATH))
        .setCancelable(false)
        .show();
  }

  /**
   * apply writes to disk in the background, but reads from the same preferences see the new value
   * at once.
   */
  private void changeFormState(boolean completeForm, String KEY_NAME) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean(KEY_NAME, completeForm);
    editor.apply();
  }

  /**
   * True when the key is unset or false.
   */
  private boolean dialogDontWasShown(String KEY_NAME) {
    return !preferences.getBoolean(KEY_NAME, false);
  }

  public static Section getSection(int idSection) {
    return sectionList.get(idSection);
  }

  /**
   * position is an index in key order, from 0 to sectionAmount() - 1, not a section id.
   */
  public static Section getSectionByIndex(int position) {
    return sectionList.valueAt(position);
  }

  /**
   * Null-safe, so it reports 0 before the first reloadSectionList.
   */
  public static int sectionAmount() {
    return sectionList == null ? 0 : sectionList.size();
  }

  /**
   * Integer division truncates: 7 answered of 9 gives 700 / 9 = 77. A zero total throws
   * ArithmeticException, which is caught, so the result is 0.
   */
  private int calculateProgress(int totalQExisting, int totalQAnswered) {
    int generalProgress = 0;
    try {
      generalProgress = ((totalQAnswered) * 100) / totalQExisting;
    } catch (Exception e) {
    }

    return generalProgress;
  }

  /**
   * Sums question and answered amounts over all sections; with no sections it returns 0.
   */
  public int retrieveGeneralProgress() {
    int count_total = 0, count_answered = 0;
    if (sectionList != null) {
      for (int position = 0; position < sectionList.size(); position++) {
        Section section = sectionList.valueAt(position);
        count_total += section.getQuestionAmount();
        count_answered += section.getAnsweredAmount();
      }
    }
    return calculateProgress(count_total, count_answered);
  }

  /**
   * True only when the tracked count equals the announced count and every entry is answered. For
   * example, an announced 3 with entries {true, true} returns false because one question was never
   * touched.
   */
  private boolean allRequiredIsAnswered() {
    if (countRequiredQuestion == 0 || requiredQuestions.size() != countRequiredQuestion) {
      return false;
    }
    int sizeArray = requiredQuestions.size();
    for (int i = 0; i < sizeArray; i++) {
      if (!requiredQuestions.valueAt(i))
        return false;
    }
    return true;
  }

  /**
   * While any required question is open, the incomplete dialog opens without a confirm button.
   * Otherwise the completion dialog opens with a confirm that posts formFinished, whatever the
   * percentage. Both messages put the current progress into their string resource.
   */
  public void checkForm(Context context) {
    String message = String.format(Locale.getDefault(),
        context.getString(R.string.alert_form_checked),
        retrieveGeneralProgress());
    if (!allRequiredIsAnswered()) {
      String message2 = String.format(Locale.getDefault(),
          context.getString(R.string.alert_form_checked2),
          retrieveGeneralProgress());
      launchDialog(context, context.getString(R.string.title_dialog_incomplete), message2, false);
    } else {
      if (retrieveGeneralProgress() == 100) {
        launchDialog(context, context.getString(R.string.title_dialog_complete), message, true);
      } else {
        launchDialog(context, context.getString(R.string.title_dialog_complete), message, true);
      }
    }
  }
}
