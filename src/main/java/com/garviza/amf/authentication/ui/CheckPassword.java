/*
 * Checks passwords against one fixed rule set in two ways. passwordOWASP(Context, String) reports
 * the first broken rule as a localized message, and the private passwordOWASP(String) counts how
 * many of six criteria hold. passwordOWASP2 attaches a TextWatcher that recounts on every edit and
 * sets the TextInputLayout background from that count. Both methods use the same regular
 * expressions, so a rule change must go into both to keep the message and the colour in agreement.
 */
package com.garviza.amf.authentication.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.garviza.amf.R;

public class CheckPassword {


    /**
     * Checks the rules in this order: length, digit, symbol, NOT, AND, lowercase, uppercase. It
     * returns the message for the first one that fails, or an empty string when all pass. "abc"
     * gets only the too-short message, though it also lacks a digit, symbol and capital, while
     * "Abcdefg1!" returns "". The password must not be null.
     */
    public static String passwordOWASP(Context context, String password){

        if(password.length() < 8){ //Minimo de 8 caracteres
            return  context.getString(R.string.mensaje_contrasena_demasiado_corta);
        } else if(!password.matches(".*\\d.*")){ //Al menos un digito
            return context.getString(R.string.mensaje_debe_tener_al_menos_un_digito);
        } else if(!password.matches(".*[!@#$%^&*]+.*")){
            return context.getString(R.string.mensaje_debe_tener_al_menos_un_simbolo);
        } else if(password.matches(".*NOT.*")){ // Diferente de AND y NOT
            return context.getString(R.string.mensaje_no_puede_contener_AND_o_NOT);
        }else if(password.matches(".*AND.*")){
            return  context.getString(R.string.mensaje_no_puede_contener_AND_o_NOT);
        }else if(!password.matches(".*[a-z].*")){ // Al menos una minuscula
            return context.getString(R.string.mensaje_debe_tener_al_menos_una_letra_minuscula);
        }else if(!password.matches(".*[A-Z].*")){// Al menos una mayuscula
            return context.getString(R.string.mensaje_debe_tener_al_menos_una_letra_mayuscula);
        } else{
            // contraseña Fuerte
            return "";
        }

    }



    // Cuenta cuantos criterios cumple la contraseña (0 a 6)
    private static int passwordOWASP(String password){
        // Each criterion met adds one, giving 0 to 6. An empty string scores 1, because it
        // contains neither forbidden word. "abc" scores 2: no forbidden word, plus a lowercase
        // letter.
        int numCriterios = 0;
        if(password.length() >= 8){ //Minimo de 8 caracteres
           numCriterios++;
        }
        if(password.matches(".*\\d.*")){ //Al menos un digito
            numCriterios++;
        }
        if(password.matches(".*[!@#$%^&*]+.*")){
            numCriterios++;
        }
        if(!password.matches(".*NOT.*") && !password.matches(".*AND.*") ){ // Diferente de AND y NOT
            numCriterios++;
        }
        if(password.matches(".*[a-z].*")){ // Al menos una minuscula
            numCriterios++;
        }
        if(password.matches(".*[A-Z].*")){// Al menos una mayuscula
            numCriterios++;
        }

        return numCriterios;
    }

    /**
     * Each call adds another watcher, so call it once per field. Nothing is recoloured until the
     * text changes.
     */
    public static void passwordOWASP2(Context context, EditText edit, TextInputLayout passwordWrapper){

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // The single String argument selects the private counting overload. The score
                // picks the background: 0 gives _1, 1 and 2 give _2, 3 and 4 give _3, 5 gives
                // warning and 6 gives exito. So "abc" (score 2) gets _2 and "Abcdefg1!" (score 6)
                // gets exito.
                switch (passwordOWASP(s.toString())){
                    case 0:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_1));
                        break;
                    case 1:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_2));
                        break;
                    case 2:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_2));
                        break;
                    case 3:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_3));
                        break;
                    case 4:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_3));
                        break;
                    case 5:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_warning));
                        break;
                    case 6:
                        passwordWrapper.setBackground(context.getResources().getDrawable(R.drawable.background_edit_contrasena_exito));
                        break;


                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }});

    }


}
