// Stand-in for Material's NavigationView item-selected listener.
package s5;

import android.view.MenuItem;

public interface u_2 {
    boolean onNavigationItemSelected(MenuItem item);
}
