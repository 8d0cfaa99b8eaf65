/*
 * Dialog that lists tax regions as buttons and reports the tapped region's code to the host
 * activity. It reuses GenericPicker's layout and click contract but replaces the content. Each
 * button shows a name from taxAreas and carries, as its tag, the code at the same index of
 * taxAreaCodes.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * выбор субъекта РФ для расчета транспортного налога
 *
 */
public class AreaPicker extends GenericPicker {
	
	String title;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.genericpicker, container);
		
		title = getString(R.string.taxSelectRegion);
		getDialog().setTitle(title);
		
		inflateItems((LinearLayout) view.findViewById(R.id.genericpicker));
		
		return view;
	}

	private void inflateItems(LinearLayout parent) {
		String[] areas = getResources().getStringArray(R.array.taxAreas);
		String[] areaCodes = getResources().getStringArray(R.array.taxAreaCodes);

		for (int i = 0; i < areas.length; i++) {
			
            Button b = new Button(getActivity());
            b.setText(areas[i]);
            b.setTag(areaCodes[i]);
            
            b.setOnClickListener(this);
            parent.addView(b);
		}		
	}

	@Override
	public void onClick(View v) {
		Log.d("myLogs", "Clicked area: " + ((Button) v).getText());
		Log.d("myLogs", "Clicked area code: " + v.getTag());
		
        // The code goes out as a one-element array; the host activity must implement
        // GenericPickerDialogListener, or this cast fails.
        String[] items = new String[] {v.getTag().toString()};
        ((GenericPickerDialogListener) getActivity()).onItemPicked(items);
        
        dismiss();
	}
	
	

    
}
