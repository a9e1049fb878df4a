/*
 * Combines the ns9 contract with Android's SubMenu, adding no members.
 */
package unnamed;

import android.view.SubMenu;

public interface ExtendedSubMenu extends ns9, SubMenu {
}
