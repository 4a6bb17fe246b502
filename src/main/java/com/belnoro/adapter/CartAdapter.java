/*
 * Binds cart items to list rows that show an image, name, price, quantity field, stock message and
 * an optional size label; the price and the wishlist controls depend on whether the user is logged
 * in. Each clickable view is tagged with its row position. onClick uses that position to move an
 * item to the wishlist or remove it through the CartFragment, to push quantity updates to the
 * fragment, or to open the product page. Typing in a quantity field reveals that row's update
 * button, and leaving the field stores the number in the item. Update and navigation clicks
 * require the context to be a CartActivity.
 */
package com.belnoro.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnoro.R;
import com.belnoro.app.CartActivity;
import com.belnoro.app.ProductDetailActivity;
import com.belnoro.cart.CartFragment;
import com.belnoro.cart.ProCartBean;
import com.belnoro.service.ServiceClient;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    ArrayList<ProCartBean> arrayList;
    ProgressBar progress;
    private final CartFragment cartFragment;
    private final LayoutInflater inflater;
    private ServiceClient.ServiceCallBack updatecallback;
    private final ImageLoader imgloader;
    private final boolean userLogged;
    private ServiceClient update_client;
    private ServiceClient removeWishlistClient;
    private ServiceClient moveWishlistClient;
    private CstmSpinnerOnitemSelcListnr listener = new CstmSpinnerOnitemSelcListnr();

    /**
     * UserLogged chooses between the online and offline price and decides whether the
     * move-to-wishlist button and its divider are shown.
     */
    public CartAdapter(CartFragment cartFragment, Context context, ArrayList<ProCartBean> arrayList, ProgressBar progress, ServiceClient.ServiceCallBack callback, boolean UserLogged) {
        this.cartFragment = cartFragment;
        this.context = context;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        this.progress = progress;
        updatecallback = callback;
        userLogged = UserLogged;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;

        ProCartBean data = arrayList.get(position);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.cart_lv_layout, null);
            mHolder = new ViewHolder();
            mHolder.img = convertView.findViewById(R.id.cart_lv__img);
            mHolder.edt = convertView.findViewById(R.id.cart_lv_quantity);
            mHolder.cart_lv_update = convertView.findViewById(R.id.cart_lv_update);
            mHolder.name = convertView.findViewById(R.id.cart_lv_name);
            mHolder.price = convertView.findViewById(R.id.cart_final_price);
            mHolder.wishlist = convertView.findViewById(R.id.cart_move_wishlist);
            mHolder.remove = convertView.findViewById(R.id.cart_remove);
            mHolder.cart_divider = convertView.findViewById(R.id.cart_divider);
            mHolder.cartMessage = convertView.findViewById(R.id.cart_message);
            mHolder.size = convertView.findViewById(R.id.configurable_size_label);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        imgloader.displayImage(data.getImageurl(), mHolder.img);
        mHolder.name.setText(data.getName());
        if (userLogged) {
            mHolder.price.setText(data.getFinalprice());
            mHolder.wishlist.setVisibility(View.VISIBLE);
            mHolder.cart_divider.setVisibility(View.VISIBLE);
        } else {
            mHolder.price.setText(data.getOfflineFinalprice());
            mHolder.wishlist.setVisibility(View.GONE);
            mHolder.cart_divider.setVisibility(View.GONE);
        }
        // Every clickable child is tagged with its row position, which onClick reads to find the
        // bean. The tags are refreshed each time the row is bound.
        mHolder.wishlist.setTag(position);
        mHolder.remove.setTag(position);
        mHolder.wishlist.setOnClickListener(this);
        mHolder.remove.setOnClickListener(this);

        mHolder.edt.setText("" + data.getQty());
        mHolder.edt.setSelectAllOnFocus(true);

        // This is hidden after the quantity text is set, so a watcher left from the view's earlier
        // binding that fired on that setText does not leave the button showing.
        mHolder.cart_lv_update.setVisibility(View.GONE);

        final ViewHolder holder1 = mHolder;
        // A recycled field still holds the watcher from its earlier row. Removing it stops
        // watchers piling up, and the new one is added after the text is set, so only later edits
        // reveal the update button.
        if (mHolder.watcher != null) mHolder.edt.removeTextChangedListener(mHolder.watcher);
        mHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                holder1.cart_lv_update.setVisibility(View.VISIBLE);


            }
        };
        mHolder.edt.addTextChangedListener(mHolder.watcher);
        mHolder.cart_lv_update.setOnClickListener(this);
        mHolder.edt.setTag(position);
        mHolder.cart_lv_update.setTag(position);
        // On losing focus, the typed quantity is written back to the bean at the row the field is
        // tagged with at that moment. An empty field leaves the stored quantity unchanged, and the
        // size check skips rows removed since the tag was set. Integer.parseInt needs the field to
        // hold only digits.
        mHolder.edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                    if (!hasfocus) {
                        int pos = (int) view.getTag();
                        EditText qtyField = (EditText) view;
                        String text = "";
                        text += qtyField.getText();
                        if (text != null && text.length() > 0 && pos < arrayList.size())
                            arrayList.get((Integer) view.getTag()).setQty(Integer.parseInt(text));
                    }
            }
        });

        // Both stock states reuse the message view, in red when out of stock and in the button
        // color when in stock. Other rows hide it so a recycled view drops an older message.
        if (data.isOutOfStockCart()) {
            mHolder.cartMessage.setText(data.getOutofstock_message());
            mHolder.cartMessage.setTextColor(context.getResources().getColor(R.color.red));
            mHolder.cartMessage.setVisibility(View.VISIBLE);
        } else if (data.isInstock()) {
            mHolder.cartMessage.setText(data.getOutofstock_message());
            mHolder.cartMessage.setTextColor(context.getResources().getColor(R.color.cart_button_color));
            mHolder.cartMessage.setVisibility(View.VISIBLE);
        } else {
            mHolder.cartMessage.setVisibility(View.GONE);
        }

        // Configurable items show "label: option", e.g. "Size: M", and keep the name to one line;
        // other items hide the label and allow two name lines. Both branches set every property
        // because views are recycled.
        if(data.isconfigurable()){
            mHolder.name.setSingleLine(true);
            mHolder.name.setMaxLines(1);
            mHolder.size.setVisibility(View.VISIBLE);
            mHolder.size.setText(data.getConfigurableLabel() + ": " + data.getOptionLable());
        }
        else {
            mHolder.size.setVisibility(View.GONE);
            mHolder.name.setSingleLine(false);
            mHolder.name.setMaxLines(2);
        }

        mHolder.img.setOnClickListener(this);
        mHolder.name.setOnClickListener(this);
        mHolder.img.setTag(position);
        mHolder.name.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        final int row;
        // Every view this listener serves carries its row position as an Integer tag.
        row = (Integer) v.getTag();
        // The fragment gets the bean before it is dropped from the local list by index. The
        // notifyDataSetChanged at the end redraws the rows and re-tags the remaining ones with
        // their shifted positions.
        if (v.getId() == R.id.cart_move_wishlist) {
            cartFragment.moveItemToWishlist(arrayList.get(row));
            arrayList.remove(row);
        } else if (v.getId() == R.id.cart_remove) {
            cartFragment.removeItem(arrayList.get(row));
            arrayList.remove(row);
        } else if (v.getId() == R.id.cart_lv_update) {
            // Pulling focus onto the update button makes the quantity field lose focus, and its
            // listener stores the typed value in the bean. updateItems then reads the list 200 ms
            // later, after the keyboard is hidden. context must be a CartActivity.
            v.setFocusableInTouchMode(true);
            v.requestFocus();
                View view = ((CartActivity) context).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The Handler posts to the looper of the thread that delivered the click, which is
                // the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cartFragment.updateItems(arrayList, row);
                    }
                }, 200);
        } else if (v.getId() == R.id.cart_lv__img) {
            // Image and name clicks both open the product page with its id and configurable flag,
            // then close the cart activity.
            Bundle bundle = new Bundle();
            bundle.putString("ProductId", "" + arrayList.get(row).getProductId());
            bundle.putBoolean("isconfigurable", arrayList.get(row).isconfigurable());
            ((CartActivity) context).goToActivity(ProductDetailActivity.class, bundle);
            ((CartActivity) context).finish();
        } else if (v.getId() == R.id.cart_lv_name) {
            Bundle bundle = new Bundle();
            bundle.putString("ProductId", "" + arrayList.get(row).getProductId());
            bundle.putBoolean("isconfigurable", arrayList.get(row).isconfigurable());
            ((CartActivity) context).goToActivity(ProductDetailActivity.class, bundle);
            ((CartActivity) context).finish();
        }
        notifyDataSetChanged();
    }


    /**
     * Offers quantities 1 to 4; CstmSpinnerOnitemSelcListnr maps a selected position to quantity
     * position + 1.
     */
    public ArrayAdapter<Integer> getSpinnerAdapter() {
        final Integer[] items = {1, 2, 3, 4};
        final ArrayAdapter<Integer> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.spinner_drop_item);
        return adapter;
    }

    /**
     * Caches a row's child views and its current quantity watcher, so a recycled row can detach
     * that watcher.
     */
    class ViewHolder {

        private ImageView img, cart_lv_update;
        private Spinner spinner;
        private TextView name,size;
        private TextView price, cartMessage;
        private Button wishlist, remove;
        private EditText edt;
        private TextWatcher watcher;

        private View cart_divider;

        public ImageView getImg() {
            return img;
        }

        public Spinner getSpinner() {
            return spinner;
        }

        public TextView getName() {
            return name;
        }

        public TextView getPrice() {
            return price;
        }

        public Button getWishlist() {
            return wishlist;
        }

        public Button getRemove() {
            return remove;
        }

        public View getCart_divider() {
            return cart_divider;
        }
    }

    /**
     * Applies spinner quantity choices only after a touch, so selections fired without one, such
     * as the first selection on layout, leave quantities alone.
     */
    class CstmSpinnerOnitemSelcListnr implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the spinner still handle the touch.
            userSelect = true;
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long
                id) {
            if (userSelect) {
                if (parent.getTag() != null) {
                    // The spinner's tag holds its row index; position 2, the third entry, sets
                    // quantity 3.
                    int spinnerrow = (int) parent.getTag();
                    arrayList.get(spinnerrow).setQty(pos + 1);
                }
                // Cleared so that the next selection again needs a fresh touch.
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
