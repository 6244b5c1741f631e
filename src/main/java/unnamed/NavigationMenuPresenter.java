/*
 * Connects a menu to its bottom-bar menu view. It initializes the view from the menu, and on each
 * change it either reconfigures the existing item views in place or has the view rebuild them. It
 * also saves and restores the selected item id and the per-key badge states. While updateSuspended
 * is set, updateMenuView returns at once; the flag is set on the view's presenter while the menu
 * refreshes and while each item view is reinitialized. Action views, submenus and action-item
 * flags are not handled, and those methods return false.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

public final class NavigationMenuPresenter implements MenuPresenterBinding {

    /**
     * Must be assigned before initForMenu or any update; no method here checks it for null.
     */
    public BottomBarMenuView menuView;

    public int id;

    /**
     * While true, updateMenuView ignores calls; they are dropped, not queued for later.
     */
    public boolean updateSuspended;

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final void initForMenu(Context context, MenuHost menuBuilder) {
        menuView.initialize(menuBuilder);
    }

    @Override
    public final void onCloseMenu(MenuHost menuBuilder, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean expandItemActionView(MenuEntry m) {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuEntry menuItemImpl) {
        return false;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuEntry subMenuBuilder) {
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        if (updateSuspended) {
            return;
        }
        // A cleared menu always gets a full rebuild, with no attempt to reuse views.
        if (cleared) {
            this.menuView.buildMenuView();
            return;
        }

        final BarMenuView mainMenuView = this.menuView;
        final BarMenuItems menuBuilder = mainMenuView.menu;
        // If there is no menu or no item views yet, the method does nothing at all, neither
        // refresh nor rebuild.
        if (menuBuilder != null && mainMenuView.buttons != null) {
            // Suspends updates on the view's presenter so that any update raised during
            // refreshItems returns early instead of rebuilding in the middle of the refresh.
            mainMenuView.presenter.updateSuspended = true;
            menuBuilder.refreshItems();
            mainMenuView.presenter.updateSuspended = false;
            if (mainMenuView.buttons != null) {
                BarMenuItems menu = mainMenuView.menu;
                // Views are reused only when the counts match; for example, 4 items against 5
                // buttons falls through to buildMenuView.
                if (menu != null && menu.items.size() == mainMenuView.buttons.length) {
                    // The existing item views can only be reused when each one still fits its menu item
                    boolean needsRebuild = false;
                    for (int i = 0; i < mainMenuView.buttons.length; i++) {
                        // Each position needs the right kind of view: a divider needs a divider
                        // view, an item with a submenu needs a subheader view, and any other item
                        // needs an item view. One mismatch forces a rebuild.
                        if (mainMenuView.menu.getItemAt(i) instanceof DividerMenuEntry && !(mainMenuView.buttons[i] instanceof BarDividerView)) {
                            needsRebuild = true;
                            break;
                        }
                        boolean shouldBeItem = mainMenuView.menu.getItemAt(i).hasSubMenu() && !(mainMenuView.buttons[i] instanceof BarSubheaderView);
                        boolean shouldBeActionMenu = !mainMenuView.menu.getItemAt(i).hasSubMenu() && !(mainMenuView.buttons[i] instanceof BarItemView);
                        if (!(mainMenuView.menu.getItemAt(i) instanceof DividerMenuEntry) && (shouldBeItem || shouldBeActionMenu)) {
                            needsRebuild = true;
                            break;
                        }
                    }
                    if (!needsRebuild) {
                        int previousSelectedId = mainMenuView.selectedItemId;
                        final int menuItemCount = mainMenuView.menu.items.size();
                        // Every checked item is applied in turn, so if several are checked the
                        // last one sets the selected id and position.
                        for (int i = 0; i < menuItemCount; i++) {
                            MenuItem item = mainMenuView.menu.getItemAt(i);
                            if (item.isChecked()) {
                                mainMenuView.setCheckedItem(item);
                                mainMenuView.selectedItemId = item.getItemId();
                                mainMenuView.selectedItemPosition = i;
                            }
                        }
                        boolean shouldUpdate = previousSelectedId != mainMenuView.selectedItemId;
                        TransitionGroup transitionListener = mainMenuView.transition;
                        // The delayed transition starts only when the selected id changed and a
                        // transition is set.
                        if (shouldUpdate && transitionListener != null) {
                            Transitions.beginDelayed(mainMenuView, transitionListener);
                        }
                        int menuItemLabelVisibilityMode = mainMenuView.labelVisibilityMode;
                        final int visibleContentItemCount = mainMenuView.getCurrentVisibleContentItemCount();
                        // Label mode -1 shifts only when there are more than three visible content
                        // items (4 shift, 3 do not). Mode 0 always shifts, and any other mode
                        // never does.
                        boolean isShifting = menuItemLabelVisibilityMode == -1
                                ? visibleContentItemCount > 3
                                : menuItemLabelVisibilityMode == 0;
                        for (int i = 0; i < menuItemCount; i++) {
                            // Updates stay suspended while each button is reconfigured, so any
                            // update raised during its initialize returns early.
                            mainMenuView.presenter.updateSuspended = true;
                            mainMenuView.buttons[i].setExpanded(mainMenuView.expanded);
                            BarMenuEntryView itemView = mainMenuView.buttons[i];
                            if (itemView instanceof BarItemView) {
                                BarItemView item = (BarItemView) itemView;
                                item.setLabelVisibilityMode(mainMenuView.labelVisibilityMode);
                                item.setItemIconGravity(mainMenuView.itemIconGravity);
                                item.setItemGravity(mainMenuView.itemGravity);
                                item.setShifting(isShifting);
                            }
                            // Only MenuEntry items are bound; a button whose item is of another
                            // type keeps its previous binding.
                            if (mainMenuView.menu.getItemAt(i) instanceof MenuEntry) {
                                mainMenuView.buttons[i].initialize((MenuEntry) mainMenuView.menu.getItemAt(i));
                            }
                            mainMenuView.presenter.updateSuspended = false;
                        }
                        return;
                    }
                }
            }
            // Reached when the buttons are gone after the refresh, when the counts differ, or when
            // a view type is wrong for its item.
            mainMenuView.buildMenuView();
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Any other Parcelable is ignored, and the view stays as it is.
        if (state instanceof PresenterState) {
            BarMenuView navigationBarMenuView = this.menuView;
            final int selectedItemId = ((PresenterState) state).selectedItemId;

            final int menuItemCount = navigationBarMenuView.menu.items.size();
            // Selection is restored only if an item with the saved id still exists; otherwise the
            // current selection stays.
            for (int i = 0; i < menuItemCount; i++) {
                MenuItem mitem = navigationBarMenuView.menu.getItemAt(i);
                if (selectedItemId == mitem.getItemId()) {
                    navigationBarMenuView.selectedItemId = selectedItemId;
                    navigationBarMenuView.selectedItemPosition = i;
                    navigationBarMenuView.setCheckedItem(mitem);
                    break;
                }
            }

            final Context context = this.menuView.getContext();
            SparseArray badgeSavedStates = ((PresenterState) state).badgeStates;
            // Rebuilds a BadgeIcon for each saved key; a null saved state stays a null entry under
            // its key.
            SparseArray<BadgeIcon> badgeDrawables = new SparseArray<>(badgeSavedStates.size());
            for (int i = 0; i < badgeSavedStates.size(); i++) {
                final int key = badgeSavedStates.keyAt(i);
                BadgeSavedState savedState = (BadgeSavedState) badgeSavedStates.valueAt(i);
                badgeDrawables.put(key, savedState != null ? new BadgeIcon(context, savedState) : null);
            }
            final BarMenuView navigationBarMenuView1 = this.menuView;
            SparseArray<BadgeIcon> existingBadgeDrawables = navigationBarMenuView1.badgeDrawables;
            for (int i = 0; i < badgeDrawables.size(); i++) {
                int key = badgeDrawables.keyAt(i);
                // Badges the view already holds take precedence: a restored badge is added only
                // for a key the view does not have yet.
                if (existingBadgeDrawables.indexOfKey(key) < 0) {
                    existingBadgeDrawables.append(key, badgeDrawables.get(key));
                }
            }
            BarMenuEntryView[] buttons = navigationBarMenuView1.buttons;
            if (buttons != null) {
                for (BarMenuEntryView button : buttons) {
                    if (button instanceof BarItemView) {
                        BarItemView item = (BarItemView) button;
                        // Badges are looked up by each item view's id, so a badge shows only on a
                        // view whose id matches its key.
                        BadgeIcon badgeDrawable = existingBadgeDrawables.get(item.getId());
                        if (badgeDrawable != null) {
                            item.setBadge(badgeDrawable);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The selected id and each badge's saved state go into one parcelable; null drawables are
        // stored as null so their keys survive the round trip.
        PresenterState state = new PresenterState();
        state.selectedItemId = menuView.getSelectedItemId();
        SparseArray<BadgeIcon> badgeDrawables = menuView.getBadgeDrawables();
        final ParcelableArray badgeSavedStates = new ParcelableArray();
        for (int i = 0; i < badgeDrawables.size(); i++) {
            int key = badgeDrawables.keyAt(i);
            BadgeIcon badgeDrawable = badgeDrawables.valueAt(i);
            badgeSavedStates.put(key, badgeDrawable != null ? badgeDrawable.state.savedState : null);
        }
        state.badgeStates = badgeSavedStates;
        return state;
    }
}
