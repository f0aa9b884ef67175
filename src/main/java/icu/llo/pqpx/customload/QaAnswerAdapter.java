/*
 * Fills each row of a recycler list with the text of a QaAnswer: convert casts the item and
 * bindAnswer writes its content into the answer text view.
 */
package icu.llo.pqpx.customload;

import android.content.Context;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.QaAnswer;

public class QaAnswerAdapter extends CommonRecyclerViewAdapter {
    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        QaAnswer qa = (QaAnswer) data;
        bindAnswer(qa, position, holder);
    }

    public QaAnswerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    public void bindAnswer(QaAnswer item, int position, RecyclerViewHolder holder) {
        // A null item leaves the holder's previous text in place.
        if (item != null) {
            holder.setText(R.id.qa_question_item_tv_answer, item.getContent());
        }

    }

}
