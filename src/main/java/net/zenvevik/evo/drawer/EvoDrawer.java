/*
 * Keeps one drawer controller for the application and injects a right-side debug drawer into
 * activities as they start. The constructor registers a lifecycle callback so onStart runs for
 * each started activity; onStart wraps the activity's content in the drawer layout when absent,
 * rebinds the view fields, moves overlay views into the new container, gives every module the
 * activity and renders the active module. A popup menu switches modules, and the register methods
 * forward objects to the built-in DebugModule.
 */
package net.zenvevik.evo.drawer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.TimingLogger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvevik.core.android.Platform;
import net.zenvevik.core.dev.DevUtils;
import net.zenvevik.evo.R;
import net.zenvevik.evo.drawer.modules.Module;
import net.zenvevik.evo.drawer.modules.builtin.DebugModule;
import net.zenvevik.evo.drawer.views.EvoContainerLayout;
import net.zenvevik.evo.drawer.views.ScalpelLayout;
import net.zenvevik.evo.util.SimpleActivityLifecycleCallbacks;
import net.zenvevik.ui.util.Views;

public class EvoDrawer {

	/**
	 * Replaced on every init call; get() throws until init has run, while the deprecated
	 * get(Context) initialises lazily.
	 */
	private static EvoDrawer instance;

	private Application application;
	private boolean drawerEnabled;

	private Activity activity;
	private DrawerLayout drawerLayout;
	private EvoContainerLayout appContainer;
	private ViewGroup drawerContentView;
	private View popupMenuHandle;
	private ScrollView scrollView;

	private List<Module> modules;
	private List<View> overlayViews;
	private DebugModule debugModule;
	private Module activeModule;

	@Deprecated
	public static EvoDrawer get(Context context) {
		if (instance == null) {
			init(((Application) context.getApplicationContext()));
		}

		return instance;
	}

	public static EvoDrawer get() {
		if (instance == null) {
			throw new RuntimeException("EvoDrawer not initialized");
		}
		return instance;
	}

	public static EvoDrawer init(Application application) {
		instance = new EvoDrawer(application);
		return instance;
	}

	private EvoDrawer(Application application) {
		this.application = application;
		this.modules = new ArrayList<Module>();
		this.overlayViews = new ArrayList<View>();
		// DebugModule sits at index 0 of modules and stays active until the user picks another
		// module.
		this.debugModule = new DebugModule(application);
		this.activeModule = debugModule;
		this.modules.add(debugModule);
		this.drawerEnabled = DevUtils.isDebugBuild(application);

		// When Platform.isIcsOrNewer is false no callback is registered and isEnabled reports
		// false, so onStart never attaches anything.
		if (!Platform.isIcsOrNewer()) {
			return;
		}

		application.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
			@Override
			public void onActivityStarted(Activity activity) {
				EvoDrawer.this.onStart(activity);
			}
		});
	}

	/**
	 * Duplicates are found with contains, i.e. equals; insertion order becomes the popup order and
	 * each module's index its menu item id.
	 */
	public void addModule(Module module) {
		// Module already exist
		if (modules.contains(module)) {
			return;
		}

		modules.add(module);
	}

	public boolean isEnabled() {
		return drawerEnabled && Platform.isIcsOrNewer();
	}

	public void setEnabled(boolean enabled) {
		this.drawerEnabled = enabled;
	}

	public boolean isOpen() {
		// Before the first attach drawerLayout is null, so this reports closed; open and close
		// need an attached activity.
		return drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.RIGHT);
	}

	public void open() {
		drawerLayout.openDrawer(Gravity.RIGHT);
	}

	public void close() {
		drawerLayout.closeDrawer(Gravity.RIGHT);
	}

	public void onStart(Activity activity) {
		if (!isEnabled()) {
			return;
		}

		// Restarting the same activity skips rebinding, and floating windows such as dialog-themed
		// activities are never attached.
		if (this.activity != activity && canAttachToActivity(activity)) {
			this.activity = activity;

			TimingLogger timings = new TimingLogger("EvoDrawer", "Inject");

			// The injected layout stays in that activity's decor view, so returning to an activity
			// attached earlier only rebinds the fields below.
			if (activity.findViewById(R.id.evo_drawer_layout) == null) {
				injectDrawerLayout(activity);
			}
			timings.addSplit("inject");

			drawerLayout = Views.findById(activity, R.id.evo_drawer_layout);
			appContainer = Views.findById(drawerLayout, R.id.drawer_app_container);
			scrollView = Views.findById(drawerLayout, R.id.drawer_content);
			popupMenuHandle = Views.findById(drawerLayout, R.id.drawer_popup_handle);

			drawerContentView = scrollView;
			drawerContentView.removeAllViews();

			// A view can have only one parent, so renderOverlays detaches each overlay from the
			// previous activity's container before adding it here.
			renderOverlays();

			for (Module module : modules) {
				module.setActivity(activity);
			}

			// Reapplying the same module detaches it and renders its view again; onDetach receives
			// the new activity because the field was already updated.
			setActiveModule(activeModule);

			timings.addSplit("reload");
			timings.dumpToLog();

			// Each time the drawer opens the active module refreshes, which is how registrations
			// made while it was closed become visible.
			drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
				@Override
				public void onDrawerOpened(View drawerView) {
					if (activeModule != null) {
						activeModule.onRefresh();
					}
				}
			});
		}
	}

	public Application getApplication() {
		return application;
	}

	public Activity getActiveActivity() {
		return activity;
	}

	private void renderOverlays() {
		for (View overlayView : overlayViews) {
			if (overlayView.getParent() != null) {
				((ViewGroup) overlayView.getParent()).removeView(overlayView);
			}
			appContainer.addView(overlayView);
		}
	}


	private boolean canAttachToActivity(Activity activity) {
		return !activity.getWindow().isFloating();
	}

	private void setActiveModule(Module module) {
		if (activeModule != null) {
			activeModule.onDetach(activity);
		}

		activeModule = module;

		// Without an attached activity only the field changes; the module renders on the next
		// onStart.
		if (activity != null) {
			renderModule(activeModule);
		}
	}

	public void reloadActiveModule() {
		renderModule(activeModule);
	}

	public void refreshActiveModule() {
		// Needs an attached activity, since scrollView is only set in onStart.
		scrollView.smoothScrollTo(0, 0);
		activeModule.onRefresh();
	}

	private void renderModule(Module module) {
		// Clearing first leaves just the new module's view in the container, and onAttach runs
		// once that view is in place.
		getDrawerContentView().removeAllViews();
		getDrawerContentView().addView(module.createView(activity, getDrawerContentView()));
		activeModule.onAttach(activity);
	}

	private void injectDrawerLayout(Activity activity) {
		// The decor view's first child is removed before it can be re-added under the drawer's
		// content container.
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View contentView = decor.getChildAt(0);
		decor.removeView(contentView);

		LayoutInflater
				.from(activity)
				.inflate(R.layout.drawer_frame, decor);

		DrawerLayout dl = Views.findById(activity, R.id.evo_drawer_layout);
		dl.setDrawerShadow(R.drawable.debug_drawer_shadow, Gravity.END);

		FrameLayout appContainerFrame = Views.findById(dl, R.id.drawer_app_container);
		appContainerFrame.removeAllViews();

		// A ScalpelLayout sized to match its parent and given the drawer_app_content id becomes
		// the new parent of the activity's content.
		ScalpelLayout scalpelLayout = new ScalpelLayout(activity);
		scalpelLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		scalpelLayout.setId(R.id.drawer_app_content);
		appContainerFrame.addView(scalpelLayout);

		ViewGroup appContentContainer = Views.findById(activity, R.id.drawer_app_content);
		appContentContainer.addView(contentView);

		// The platform's status_bar_height dimension becomes the drawer container's top padding,
		// keeping its content below the status bar.
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int sbHeight = activity.getResources().getDimensionPixelSize(resourceId);

		View containerView = Views.findById(dl, R.id.drawer_container);
		containerView.setPadding(0, sbHeight, 0, 0);
		// Consume clicks so they don't reach the app content beneath the drawer
		containerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// A zero resource id means the application declares no icon or label, so the layout's own
		// values are kept.
		if (activity.getApplicationInfo().icon != 0) {
			ImageView icon = Views.findById(dl, R.id.drawer_app_icon);
			icon.setImageResource(activity.getApplicationInfo().icon);
		}

		if (activity.getApplicationInfo().labelRes != 0) {
			TextView label = Views.findById(dl, R.id.drawer_app_name);
			label.setText(activity.getApplicationInfo().labelRes);
		}

		Views.findById(dl, R.id.drawer_popup_handle)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopup();
					}
				});

		Views.findById(dl, R.id.drawer_button_reload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshActiveModule();
			}
		});
	}

	private void showPopup() {
		PopupMenu popup = new PopupMenu(activity, popupMenuHandle);
		// Each module becomes an item in group 1 whose id is its index in modules, and the
		// exclusive checkable group marks the active one; the click handler maps the id back with
		// modules.get, so the list order must not change while the menu is open.
		for (int i = 0; i < modules.size(); i++) {
			Module m = modules.get(i);
			popup.getMenu()
					.add(1, i, i, m.getName())
					.setChecked(m == activeModule);
		}
		popup.getMenu().setGroupCheckable(1, true, true);

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getGroupId() == 1) {
					setActiveModule(modules.get(item.getItemId()));
				}
				return true;
			}
		});
		popup.show();
	}

	public ViewGroup getDrawerContentView() {
		return drawerContentView;
	}

	public void addOverlayView(View view) {
		// A view already in the list is ignored; once a container exists, all overlays are
		// re-added at once.
		if (!overlayViews.contains(view)) {
			overlayViews.add(view);
			if (appContainer != null) {
				renderOverlays();
			}
		}
	}

	public void removeOverlayView(View view) {
		// The view is detached only if it was registered; the remaining overlays are then re-added
		// to the container.
		if (overlayViews.remove(view)) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		if (appContainer != null) {
			renderOverlays();
		}
	}

	public void clearOverlayViews() {
		for (View v : overlayViews) {
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
		}
		overlayViews.clear();
	}

	public EvoContainerLayout getAppContainer() {
		return appContainer;
	}

	public void registerGlobal(Object object) {
		if (!isEnabled()) {
			return;
		}

		// The change shows at once only when the drawer is open on the debug module; otherwise the
		// next drawer open refreshes it, and the other register methods follow the same rule.
		debugModule.registerGlobal(object);

		if (isOpen() && activeModule == debugModule) {
			refreshActiveModule();
		}
	}

	public void unregisterGlobal(Object object) {
		if (!isEnabled()) {
			return;
		}

		debugModule.unregisterGlobal(object);

		if (isOpen() && activeModule == debugModule) {
			refreshActiveModule();
		}
	}

	public void registerContextual(Activity activity, Object object) {
		if (!isEnabled()) {
			return;
		}

		debugModule.registerContextual(activity, object);

		if (isOpen() && activeModule == debugModule) {
			refreshActiveModule();
		}
	}

	public void unregisterContextual(Activity activity, Object object) {
		if (!isEnabled()) {
			return;
		}

		debugModule.unregisterContextual(activity, object);

		if (isOpen() && activeModule == debugModule) {
			refreshActiveModule();
		}
	}
}
