/*
 * Serializable, cloneable record of a profile photo with its caption, owner, label, source and
 * file names.
 */
package unnamed;

import java.io.Serializable;

public final class ProfilePhoto implements Cloneable, Serializable {
   private static final long serialVersionUID = 1L;
   public boolean selected = false;
   public String caption;
   public Object photo;
   public ImageSource photoData;
   public OwnerInfo owner;
   public String label;
   public String source;
   public String fileName;
   public String thumbnailName;

   public ProfilePhoto() {
      this.caption = "";
      this.owner = null;
      this.photo = null;
      this.label = null;
      this.source = null;
   }

   /**
    * Object.clone makes a shallow copy, so the clone shares the photo, photoData and owner objects
    * with the original.
    */
   @Override
   public final Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   /**
    * Only photo and owner appear in the text form.
    */
   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ProfilePhoto: (");
      buffer.append(this.photo);
      buffer.append(", ");
      buffer.append(this.owner);
      buffer.append(")");
      return buffer.toString();
   }
}
