/*
 * Supplies the views of an icon Spinner from a list of IconosRutero. getView builds the closed
 * spinner face showing the icon at the chosen position, while getDropDownView builds each
 * open-list row and paints its background by selectedItem. Callers set selectedItem through
 * setSelectedItem, and the adapter reads it each time it binds a drop-down row, so a change shows
 * only on rows bound afterwards. Screen.init runs with the context when the adapter is built.
 */
package com.garviza.amf.client.route.ui.ruteroUi.route.ui.spinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garviza.amf.R;
import com.garviza.amf.client.route.ui.ruteroUi.core.utils.Screen;

import java.util.List;

public  class SpinnerAdapterIcon extends ArrayAdapter<IconosRutero> {
  private Context context;
  List<IconosRutero> datos;
  /**
   * Index of the highlighted row; -1 and 0 both select the default drop-down look chosen in
   * getDropDownView.
   */
  int selectedItem = -1;

  /**
   * Renderer para asignar valores sobre la vista utilizada por el Spinner desplegado del icon de imagenes
   */

  public SpinnerAdapterIcon(Context context, List<IconosRutero> datos) {
    super(context, R.layout.spinner_list_icon,datos);
    this.context = context;
    this.datos = datos;
    Screen.init(context);
  }

  @Override
  @NonNull
  public View getView(final int position, View convertView, @NonNull final ViewGroup parent){
    // A recycled view is reused as it is; only a fresh one is inflated, without a parent, from
    // item_spinner_icon.
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.item_spinner_icon ,null);
    }
    Drawable imagen = datos.get(position).getIcono();
    ImageView icono = (ImageView) convertView.findViewById(R.id.icono);
    icono.setImageDrawable(imagen);
    icono.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    return convertView;
  }

  @Override
  public View getDropDownView(final int position, View convertView, @NonNull final ViewGroup parent){
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.spinner_list_icon, parent, false);
    }
    ViewGroup linearLayout  = (ViewGroup)convertView.findViewById(R.id.linear_icon);
    // With selectedItem at -1 or 0, row 0 gets shape_spinner and every other row the pressed
    // shape; otherwise only the selected row is pressed and the rest unpressed. Example:
    // selectedItem 2 paints row 2 pressed and rows 0, 1 and 3 unpressed.
    if(selectedItem != -1 && selectedItem!=0){
      if(position == selectedItem){
        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_solidos_pressed));
      }else{
        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_no_pressed));
      }
    }else{
      if(position == 0){
        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_spinner));
      }else{
        linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_solidos_pressed));
      }
    }

    // The holder caches the ImageView lookup so a recycled row skips findViewById; it is attached
    // once per view.
    if (convertView.getTag() == null) {
      IconRuteroHolder viewHolder = new IconRuteroHolder();
      ImageView icono = (ImageView) convertView.findViewById(R.id.icono);
      viewHolder.setIcono(icono);
      convertView.setTag(viewHolder);
    }
    IconosRutero item = datos.get(position);
    ImageView iconView = ((IconRuteroHolder) convertView.getTag()).getIcono();

    // When row 0 itself is the selection, its own icon is replaced by filter_up.
    if(selectedItem == 0 && position == 0) {
      iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_up));
      linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_spinner));
    }else{
      iconView.setImageDrawable(item.getIcono());
    }
    iconView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    return convertView;
  }

  public int getSelectedItem() {
    return selectedItem;
  }

  public void setSelectedItem(int selectedItem) {
    this.selectedItem = selectedItem;
  }

  private static class IconRuteroHolder {
    private ImageView icono;

    public ImageView getIcono() {
      return icono;
    }

    public void setIcono(ImageView icono) {
      this.icono = icono;
    }
  }
}
