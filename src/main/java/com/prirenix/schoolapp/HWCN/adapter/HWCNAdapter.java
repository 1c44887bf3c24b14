/*
 * Shows a list of Result records as rows in a RecyclerView and reports taps on a row's download
 * icon. The adapter keeps the list passed to its constructor, and every bind and the item count
 * read that same list. MyHolder is an inner class, so at click time it reads both that list and
 * the listener given through setHomeWorkClickListener.
 */
package com.prirenix.schoolapp.HWCN.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirenix.schoolapp.HWCN.HomeWorkClickListener;
import com.prirenix.schoolapp.HWCN.model.Result;
import com.prirenix.schoolapp.R;

import java.util.List;

public class HWCNAdapter extends RecyclerView.Adapter<HWCNAdapter.MyHolder> {
    /**
     * Shared with the caller, not copied; a caller that changes it must tell the adapter so the
     * shown rows and the count stay in step.
     */
    private List<Result> resultList;
    /**
     * Null until setHomeWorkClickListener is called; until then, download taps do nothing.
     */
    private HomeWorkClickListener homeWorkClickListener;

    public HWCNAdapter(List<Result> resultList) {
        this.resultList = resultList;
    }

    public void setHomeWorkClickListener(HomeWorkClickListener homeWorkClickListener) {
        this.homeWorkClickListener = homeWorkClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document__list_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        Log.e("name", String.valueOf(resultList.get(position).getNAME()));
        holder.name.setText(resultList.get(position).getNAME());
        holder.categoty.setText(resultList.get(position).getSUBJECTNAME());
        holder.type.setText(resultList.get(position).getDESCRIPTION());
        holder.date.setText(resultList.get(position).getLASTDATEOFSUBMISSION());
        holder.createddate.setText(resultList.get(position).getCREATEDDATE());
        // The download icon shows only for a non-empty link: null and "" both give GONE, and any
        // other text gives VISIBLE. Every branch sets the visibility because holders are reused,
        // and a reused holder would otherwise keep the previous row's state.
        if (resultList.get(position).getFILELINK() != null){
            if (!resultList.get(position).getFILELINK().equals("")){
                holder.downloadBtn.setVisibility(View.VISIBLE);
            }
            else {
                holder.downloadBtn.setVisibility(View.GONE);
            }
        }
        else {
            holder.downloadBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.categoty)
        TextView categoty;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.createddate)
        TextView createddate;
        @BindView(R.id.kindof)
        TextView kindof;
        @BindView(R.id.nameofdoc)
        TextView nameofdoc;
        @BindView(R.id.download_btn)
        ImageView downloadBtn;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read when the tap happens, not at bind time, so a reused holder
            // reports the row it shows now rather than the row it was first bound to.
            downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeWorkClickListener != null){
                        homeWorkClickListener.onDocumentClickListener(resultList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
