/*
 * Gson TypeToken for a concrete ArrayList<QuickAccessMenu>, so stored JSON deserializes into that
 * list type.
 */
package my.yes.myyes4g.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import my.yes.myyes4g.model.QuickAccessMenu;

class QuickAccessMenuListType extends TypeToken<ArrayList<QuickAccessMenu>> {
}
