/*
 * Pairs a Drawable with an integer id for one entry of the route icon spinner; the constructor
 * sets both and the getters and setters read and replace them.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.spinner;

import android.graphics.drawable.Drawable;

public  class IconosRutero {
  private Drawable icon;
  private String name;
  private int idIcon;
  public IconosRutero(Drawable imagen, int idIcon){
    this.icon = imagen;
    this.idIcon = idIcon;
  }
  public Drawable getIcono() {
    return icon;
  }
  public void setIcono(Drawable imagen) {
    this.icon = imagen;
  }
  public int getIdIcon() {
    return idIcon;
  }
  public void setIdIcon(int idIcon) {
    this.idIcon = idIcon;
  }
}
