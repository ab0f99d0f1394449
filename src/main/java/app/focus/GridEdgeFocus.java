/*
 * Turns D-pad presses at the top or bottom edge of a grid into page loads. A key interceptor needs
 * two presses in a row at the edge: the first only arms, and the second asks the host for the
 * previous or next page. restoreFocus is then called after the new page arrives and uses the flags
 * set by the interceptor to pick which item to select. The host supplies the page loading and the
 * counts.
 */
package app.focus;

import android.view.KeyEvent;

import tv.prisazo.cn.libfocuslayout.leanback.PrisazoBaseGridView;
import tv.prisazo.cn.libfocuslayout.leanback.PrisazoGridLayoutManager;

public class GridEdgeFocus {
   /**
    * Set by a first edge press and cleared by any press away from the edge; both the up and down
    * paths share it.
    */
   private boolean armed;
   /**
    * Set when UP loads a previous page, so restoreFocus knows a page change happened.
    */
   private boolean pageLoaded;
   private boolean bottomArmed;
   /**
    * Makes the first restoreFocus call select item 0.
    */
   private boolean first = true;

   public void setArmed(boolean armed) {
      this.armed = armed;
   }

   public void attachKeyInterceptor(final PrisazoBaseGridView grid, final GridHost host) {
      grid.setOnKeyInterceptListener(event -> {
         int code = event.getKeyCode();

         if (code == KeyEvent.KEYCODE_DPAD_UP) {
            if (((PrisazoGridLayoutManager)grid.getLayoutManager()).getSelection() == 0) {
               int total = host.getPageCount();
               // Example with 3 pages at item 0: the first UP arms, blocks focus-out and consumes
               // the key; the second UP loads the previous page and consumes it too.
               if (armed) {
                  ((PrisazoGridLayoutManager)grid.getLayoutManager()).setFocusOutAllowed(true, true);
                  if (total > 1) {
                     pageLoaded = true;
                     host.loadPreviousPage();
                  }
                  return total > 1;
               }
               // With only one page, focus may leave the grid upward right away and the key is not
               // consumed.
               armed = true;
               ((PrisazoGridLayoutManager)grid.getLayoutManager()).setFocusOutAllowed(total <= 1, total <= 1);
               return total > 1;
            }
            // Moving up from inside the grid disarms and lets focus leave freely again.
            armed = false;
            ((PrisazoGridLayoutManager)grid.getLayoutManager()).setFocusOutAllowed(true, true);
         } else if (code == KeyEvent.KEYCODE_DPAD_DOWN) {

            //-- 下翻页
            int pos = ((PrisazoGridLayoutManager) grid.getLayoutManager()).getSelection();
            if (pos == host.getItemCount() - 1) {
               // At the last item, the first DOWN only arms and the second loads the next page;
               // both presses are consumed.
               if (armed) {
                  bottomArmed = true;
                  host.loadNextPage();
                  return true;
               }
               armed = true;
               return true;
            }
            armed = false;
         }

         return false;
      });
   }

   /**
    * Call after a page load. After UP the caller passes up=true to select the first item,
    * otherwise the last item is selected; after a DOWN page load item 0 is selected. Both page
    * flags are then cleared.
    */
   public void restoreFocus(final PrisazoBaseGridView grid, final GridHost host, boolean up) {
      if (first) {
         first = false;
         ((PrisazoGridLayoutManager)grid.getLayoutManager()).setSelection(0);
      }
      if (pageLoaded) {
         if (up) {
            ((PrisazoGridLayoutManager)grid.getLayoutManager()).setSelection(0);
         } else {
            ((PrisazoGridLayoutManager)grid.getLayoutManager()).setSelection(host.getItemCount() - 1);
         }
      } else if (bottomArmed) {
         ((PrisazoGridLayoutManager)grid.getLayoutManager()).setSelection(0);
      }
      bottomArmed = false;
      pageLoaded = false;
   }

   public interface GridHost {
      void loadPreviousPage();
      void loadNextPage();
      int getPageCount();
      int getItemCount();
   }
}
