package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Draw node that draws each child in list order with this group's matrix passed in place of the
 * parent's, and passes state, alpha and canvas through unchanged.
 */
public final class TransformGroup extends DrawNode {
     public final ArrayList children;
     public final Matrix matrix;
     
     @Override
     public void draw(Matrix parent, DrawState state, int alpha, Canvas canvas) {
          for(DrawNode child : (ArrayList<DrawNode>) this.children) {
               child.draw(this.matrix, state, alpha, canvas);
          }
     }
     
     public TransformGroup(ArrayList children, Matrix matrix) {
          this.children = children;
          this.matrix = matrix;
     }
     
}
