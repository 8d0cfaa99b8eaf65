package ru.renvolio.pdd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

public class SignsActivity extends Activity implements OnClickListener {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView on the next line, because the platform refuses
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // скрываем заголовок
        setContentView(R.layout.signs);
        
        // The extra is used as a name prefix, e.g. section "s1" leads to the string resources
        // "s1addendumNumber" and so on, and to the array resource "s1".
        String section = getIntent().getStringExtra("section");
        fillTable(section);
    }
        
    private void fillTable(String section) {
        Log.d("myLogs", "Отображаю таблицу знаков " + section + ".");
        TextView addendumNumber = (TextView) findViewById(R.id.addendumNumber);
        TextView addendumName = (TextView) findViewById(R.id.addendumName);
        TextView addendumSection = (TextView) findViewById(R.id.addendumSection);
        TextView addendumHeader = (TextView) findViewById(R.id.addendumHeader);
        TextView addendumFooter = (TextView) findViewById(R.id.addendumFooter);
        
        // Each of the five string lookups needs a resource named section plus suffix;
        // getIdentifier returns 0 when no such resource exists.
        int addendumNumberId = getResources().getIdentifier(
        		section + "addendumNumber",
        		"string",
        		getPackageName());
        addendumNumber.setText(addendumNumberId);
        
        int addendumNameId = getResources().getIdentifier(
        		section + "addendumName",
        		"string",
        		getPackageName());
        addendumName.setText(addendumNameId);

        int addendumSectionId = getResources().getIdentifier(
        		section + "addendumSection",
        		"string",
        		getPackageName());
        addendumSection.setText(addendumSectionId);
        
        int addendumHeaderId = getResources().getIdentifier(
        		section + "addendumHeader",
        		"string",
        		getPackageName());
        String addendumHeaderText = getString(addendumHeaderId);
        // An empty header removes the view with GONE, so it takes no space; other text is parsed
        // as HTML, and LinkMovementMethod makes its links tappable.
        if(!addendumHeaderText.equals("")) {
        	addendumHeader.setLinksClickable(true);
        	addendumHeader.setMovementMethod(new LinkMovementMethod());
        	addendumHeader.setText(Html.fromHtml(addendumHeaderText));
        } else {
        	addendumHeader.setVisibility(View.GONE);
        }

        int addendumFooterId = getResources().getIdentifier(
        		section + "addendumFooter",
        		"string",
        		getPackageName());
        String addendumFooterText = getString(addendumFooterId);
        // Same rule as the header: empty text hides the footer, any other text is shown as
        // clickable HTML.
        if(!addendumFooterText.equals("")) {
        	addendumFooter.setLinksClickable(true);
        	addendumFooter.setMovementMethod(new LinkMovementMethod());
        	addendumFooter.setText(Html.fromHtml(addendumFooterText));
        } else {
        	addendumFooter.setVisibility(View.GONE);
        }
        
        // Density converts dp to pixels; it is used below for the drawable padding, rounded by
        // adding 0.5 before the cast.
        float scale = getResources().getDisplayMetrics().density; //масштабирование для dip
        int table_dp_width = getScreenParams()[0];
        final int sign_dp_width = 128;
        // Integer division rounds down: a 360 dp wide screen gives 360 / 128 = 2 columns.
        final int max_columns = table_dp_width / sign_dp_width;
        
        // считываем названия картинок из соответствующего массива
        int signs_rc_id = getResources().getIdentifier(
        		section,
        		"array",
        		getPackageName());
        // The array lists sign resource names in display order; each one is passed to Sign.get.
        String[] signs = getResources().getStringArray(signs_rc_id);
        
        // создаем шаблоны строк и ячеек для рисования таблицы
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup table = (ViewGroup) findViewById(R.id.signsTable);        
        // The first row is inflated before the loop but only added to the table when the first
        // sign is placed, so an empty array adds no row.
        TableRow row = (TableRow) inflater.inflate(R.layout.signsrow, table, false);
        
        Sign sign = new Sign();
        int columns_used = 0;
        for (int i=0; i<signs.length; i++) {
        	// получаем данные о текущем знаке
        	String rc_name = signs[i];
        	sign = Sign.get(this, rc_name);
        	
        	// проверяем, поместится ли этот знак, если нет - начинаем новую строку
        	if (columns_used + sign.getWidth() > max_columns) {
        		// With 2 columns, a width-1 sign after a full width-2 row gives 2 + 1 > 2, so the
        		// count resets and the next branch starts a new row; a sign wider than max_columns
        		// still gets a row of its own.
        		columns_used=0;
        	}
        	
        	if (columns_used == 0) {
    			// если не первый знак, то создаем новую строку для вывода знаков
        		if (i != 0) {
            		// For the first sign the row made before the loop is reused instead of
            		// inflating a new one.
            		row = (TableRow) inflater.inflate(R.layout.signsrow, table, false);
        		}
        		table.addView(row);
        	}
        	
        	// Passing row as parent with attachToRoot false gives the item row-style layout params
        	// without attaching it; row.addView attaches it after setup.
        	View item = inflater.inflate(R.layout.signsitem, row, false);
        	TextView sign_caption = (TextView) item.findViewById(R.id.signItem);

        	// setText() устанавливает привязанный к знаку номер
        	sign_caption.setText(sign.getNumber());
        	// setCompoundDrawablesWithIntrinsicBounds() устанавливает ресурс с
        	// картинкой видимым сверху
        	sign_caption.setCompoundDrawablesWithIntrinsicBounds(0, sign.getSmallPicture(), 0, 0);
        	// устанавливаем отступ между знаком и номером
        	sign_caption.setCompoundDrawablePadding( (int) (8*scale + 0.5f) );
        	
        	// обнуляем ширину, чтобы она не мешала layout_span
        	sign_caption.setWidth(0);
        	// устанавливаем, сколько ячеек занимает данный знак
        	TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) sign_caption.getLayoutParams();
        	// The cell spans as many table columns as the sign's width, the same amount that is
        	// added to columns_used at the end of the loop.
        	layoutParams.span = sign.getWidth();
        	sign_caption.setLayoutParams(layoutParams);
        	
        	row.addView(item);
        	
        	// The tag holds the raw resource name, which onClick reads back.
        	item.setTag(signs[i]);
        	item.setOnClickListener(this);
        	
        	// обновляем число использованных на этой строке ячеек
        	columns_used += sign.getWidth();
        }
    }
    
    /**
     * Returns {width, height} in dp, found by dividing the display's pixel size by density, e.g.
     * 1080 px at density 3.0 gives 360; the casts round down, and fillTable only reads index 0.
     */
    private int[] getScreenParams() {
    	// возвращает высоту и ширину экрана в масштабированных (для dip) пикселях
    	Display display = getWindowManager().getDefaultDisplay();
    	DisplayMetrics outMetrics = new DisplayMetrics(); 
    	display.getMetrics(outMetrics);
    	float scale = getResources().getDisplayMetrics().density;

		int height = (int) (outMetrics.heightPixels / scale);
		int width = (int) (outMetrics.widthPixels / scale);
		
		return new int[] {width, height};
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
	public void onClick(View v) {
    	String signName = (String) v.getTag();
        Log.d("myLogs", "Нажат пункт " + signName + ". Вызываю активити");
        
        // The target is found by the intent system from the pdd-run scheme and the SignActivity
        // host rather than by class; the tag is placed unchanged into the sign query parameter.
        String strIntent = String.format("pdd-run://SignActivity?sign=%s", signName);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strIntent));
		startActivity(intent);
		
        Log.d("myLogs", "SignActivity вызвана");
	}
}
