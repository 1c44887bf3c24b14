/*
 * Binds a list of LibraryDTO records to ListView rows. Each row is inflated from the layout
 * resource given to the constructor, and getView copies the name, type, book count, day count and
 * fine of the record at that position into five TextViews.
 */
package com.prirenix.schoolapp.Library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirenix.schoolapp.R;

import java.util.List;

/**
 * It is ArrayAdapter which is used to handle ListView from LIBRARY DETAIL FRAGMENT
 * */

public class LibraryDetailAdapter extends ArrayAdapter<LibraryDTO> {

    Context mContext;
    int mResource;
    List<LibraryDTO> libraries;
    LayoutInflater inflater;

    public LibraryDetailAdapter(Context context, int resource, List<LibraryDTO> libList){
        super(context,resource,libList);
        mContext=context;
        libraries=libList;
        mResource=resource;
        // The inflater is fetched once here and reused for every row, rather than looked up on
        // each getView call.
        inflater = (LayoutInflater)mContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //calling each view based on its position
        if(convertView==null){
            // Passing parent with attachToRoot false applies the parent's layout params to the new
            // row without adding it; the ListView adds the row itself.
            convertView=inflater.inflate(mResource,parent,false);
        }
        //getting each detail of library from Library DTO
        LibraryDTO dto=libraries.get(position);

        // These lookups run on every call, for recycled rows too, which works because every row
        // comes from the same resource and so has these ids.
        TextView libNM=(TextView)convertView.findViewById(R.id.tvLibName);
        TextView type=(TextView)convertView.findViewById(R.id.tvType);
        TextView noOfBooks=(TextView)convertView.findViewById(R.id.tvNoOfBooks);
        TextView noOfDays=(TextView)convertView.findViewById(R.id.tvNoOfDays);
        TextView fine=(TextView)convertView.findViewById(R.id.tvFine);

        //setting data into their respective views
        libNM.setText(dto.getLibraryName());
        type.setText(dto.getType());
        noOfBooks.setText(dto.getNoOfBooks());
        noOfDays.setText(dto.getNoOfDays());
        fine.setText(dto.getFine());
        return convertView;
    }
}
