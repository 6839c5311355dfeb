// Stand-in for Material's BottomNavigationView item-selected listener.
package d5;

import android.view.MenuItem;

public interface e_2 {
    boolean onNavigationItemSelected(MenuItem item);
}
