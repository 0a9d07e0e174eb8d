/*
 * Subclass of SetWorkTimeActivity that binds its views, reads its launch extras, creates its REST
 * client and moves selected calls onto the right thread. onCreate installs this instance's
 * notifier, runs init_ (which registers this activity as its listener, builds AuntClient_ and
 * reads the extras), calls the superclass onCreate, restores the previous notifier and then sets
 * the layout. Setting the layout fires onViewChanged, which looks up every view, attaches click
 * handlers that call back into the superclass, and ends with initView. setWorkingHoursView and
 * showResult are posted to the main thread, while upLoad and obtainInformation run the superclass
 * body on BackgroundExecutor. IntentBuilder_ builds the launching Intent with the same two extra
 * keys that injectExtras_ reads.
 */
package com.renvofen.aunthome.ui.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.AuntClient_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetWorkTimeActivity_
  extends SetWorkTimeActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Keys shared by injectExtras_ and IntentBuilder_; TimeFragment writes the same literal strings
   * straight into its Bundle, so renaming a key means changing all three places.
   */
  public static final String M_DATE_EXTRA = "dateStr";
  public static final String M_FORCE_SET_EXTRA = "force_set";
  /**
   * Owned by this instance; it receives listener registrations only while onCreate has it
   * installed as the current notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so runnables posted through it run on the UI thread whatever thread
   * posts them.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    // Runs before super.onCreate so that mAuntClient, mDate and mForceSet are already set when the
    // superclass onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the override below, which fires onViewChanged; the view fields stay null until
    // this call returns.
    setContentView(R.layout.layout_time_sethours);
  }

  private void init_(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which at this point is onViewChangedNotifier_
    // because of the swap in onCreate.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.mAuntClient = new AuntClient_(this);
    injectExtras_();
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // All three overloads notify after the super call so the new views exist when onViewChanged
    // looks them up; calling setContentView again rebinds every field and listener.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Plain delegation; this is the HasViews lookup that onViewChanged uses.
   */
  public View findViewById(int id)
  {
    return super.findViewById(id);
  }

  public static IntentBuilder_ intent(Context context)
  {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment supportFragment)
  {
    return new IntentBuilder_(supportFragment);
  }

  public void onViewChanged(HasViews hasViews)
  {
    // A lookup returns null when the layout has no view with that id; the field then stays null
    // and the null checks below skip its listener.
    this.mTvHour16 = ((TextView)hasViews.findViewById(R.id.tv_time_hour16));
    this.mTvHour14 = ((TextView)hasViews.findViewById(R.id.tv_time_hour14));
    this.mTvHour7 = ((TextView)hasViews.findViewById(R.id.tv_time_hour7));
    this.mSelectStatus = ((TextView)hasViews.findViewById(R.id.tv_select_status));
    this.mTvHour17 = ((TextView)hasViews.findViewById(R.id.tv_time_hour17));
    this.mTvHour12 = ((TextView)hasViews.findViewById(R.id.tv_time_hour12));
    this.mTvHour18 = ((TextView)hasViews.findViewById(R.id.tv_time_hour18));
    this.mTvHour10 = ((TextView)hasViews.findViewById(R.id.tv_time_hour10));
    this.mBack = hasViews.findViewById(R.id.btn_back);
    this.mSelectAllFree = ((TextView)hasViews.findViewById(R.id.tv_time_all_leisure));
    this.mTvHour21 = ((TextView)hasViews.findViewById(R.id.tv_time_hour21));
    this.mTvHour19 = ((TextView)hasViews.findViewById(R.id.tv_time_hour19));
    this.mTvHour20 = ((TextView)hasViews.findViewById(R.id.tv_time_hour20));
    this.mTvHour13 = ((TextView)hasViews.findViewById(R.id.tv_time_hour13));
    this.mTitle = ((TextView)hasViews.findViewById(R.id.tv_title));
    this.mSelectAllBusy = ((TextView)hasViews.findViewById(R.id.tv_time_all_busy));
    this.mTvHour11 = ((TextView)hasViews.findViewById(R.id.tv_time_hour11));
    this.mTvHour8 = ((TextView)hasViews.findViewById(R.id.tv_time_hour8));
    this.mTvHour9 = ((TextView)hasViews.findViewById(R.id.tv_time_hour9));
    this.mTvHour15 = ((TextView)hasViews.findViewById(R.id.tv_time_hour15));
    // The two bulk buttons call allFree and allBusy, which take no argument.
    if (this.mSelectAllFree != null)
      this.mSelectAllFree.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.allFree();
        }
      });
    if (this.mSelectAllBusy != null)
      this.mSelectAllBusy.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.allBusy();
        }
      });
    // All fifteen hour cells, 7 through 21, share click(view), so the superclass method has to
    // tell the hours apart from the view it receives.
    if (this.mTvHour7 != null)
      this.mTvHour7.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour8 != null)
      this.mTvHour8.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour9 != null)
      this.mTvHour9.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour10 != null)
      this.mTvHour10.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour11 != null)
      this.mTvHour11.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour12 != null)
      this.mTvHour12.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour13 != null)
      this.mTvHour13.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour14 != null)
      this.mTvHour14.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour15 != null)
      this.mTvHour15.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour16 != null)
      this.mTvHour16.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour17 != null)
      this.mTvHour17.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour18 != null)
      this.mTvHour18.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour19 != null)
      this.mTvHour19.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour20 != null)
      this.mTvHour20.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    if (this.mTvHour21 != null)
      this.mTvHour21.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.click(view);
        }
      });
    // The commit view is not kept in a field; only its click handler, which calls upLoadTimes, is
    // attached.
    View commitView = hasViews.findViewById(R.id.tv_time_commit);
    if (commitView != null)
      commitView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.upLoadTimes();
        }
      });
    if (this.mBack != null)
      this.mBack.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          SetWorkTimeActivity_.this.back();
        }
      });
    // Called last, after every field is bound and every listener attached.
    initView();
  }

  private void injectExtras_()
  {
    // Extras are null when the activity was started without any; an absent key leaves that field
    // at its current value.
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null)
    {
      if (extras_.containsKey("dateStr"))
        this.mDate = extras_.getString("dateStr");
      if (extras_.containsKey("force_set"))
        this.mForceSet = extras_.getBoolean("force_set");
    }
  }

  public void setIntent(Intent newIntent)
  {
    super.setIntent(newIntent);
    // A replacement Intent re-reads the extras, so any key present in it overwrites mDate or
    // mForceSet.
    injectExtras_();
  }

  public void setWorkingHoursView(final int[] hours)
  {
    // post returns at once, so a caller on a background thread does not wait; the superclass
    // method runs later on the main thread with the same array reference.
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SetWorkTimeActivity_.super.setWorkingHoursView(hours);
      }
    });
  }

  public void showResult(final String result)
  {
    this.handler_.post(new Runnable()
    {
      public void run()
      {
        SetWorkTimeActivity_.super.showResult(result);
      }
    });
  }

  public void upLoad()
  {
    // Runs the superclass upLoad off the UI thread; anything thrown is handed to the default
    // uncaught-exception handler rather than dropped.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      public void execute()
      {
        try
        {
          SetWorkTimeActivity_.super.upLoad();
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public void obtainInformation(final String date)
  {
    // Same pattern as upLoad; the date is captured as a final parameter and passed unchanged to
    // the superclass method.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      public void execute()
      {
        try
        {
          SetWorkTimeActivity_.super.obtainInformation(date);
          return;
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
  {
    /**
     * Set only by the Fragment constructor; when present, startForResult delivers the result to
     * that fragment's onActivityResult.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context)
    {
      super(context, SetWorkTimeActivity_.class);
    }

    public IntentBuilder_(Fragment fragment)
    {
      // The fragment must be attached, since its activity is used as the Context for the Intent.
      super(fragment.getActivity(), SetWorkTimeActivity_.class);
      this.fragmentSupport_ = fragment;
    }

    public void startForResult(int requestCode)
    {
      // With a fragment the start goes through the fragment; otherwise it falls back to the
      // builder's own startForResult.
      if (this.fragmentSupport_ != null)
      {
        this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
        return;
      }
      super.startForResult(requestCode);
    }

    public IntentBuilder_ mDate(String mDate)
    {
      // Writes under the same key injectExtras_ reads, so the value reaches mDate in the started
      // activity.
      return super.extra("dateStr", mDate);
    }

    public IntentBuilder_ mForceSet(boolean mForceSet)
    {
      return super.extra("force_set", mForceSet);
    }
  }
}
