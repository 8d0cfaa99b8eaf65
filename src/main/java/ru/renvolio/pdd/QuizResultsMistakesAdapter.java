/*
 * Turns each collected question holder into a mistake card. getItem builds a Question from the
 * holder at that position, and getView fills the row's texts from it and loads its image on a
 * background thread. Row widgets are looked up once per inflated row and kept in a
 * MistakeCardHolder stored as the row's tag, so recycled rows skip findViewById.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Custom adapter showing the mistake cards; reuses item views through a view holder.
 */

public class QuizResultsMistakesAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because getView casts it to get a layout inflater; it also supplies the
     * format strings.
     */
    private Context mContext;
    private ArrayList<QuestionDataHolder> mQuestionList;

    public QuizResultsMistakesAdapter(Context context, ArrayList<QuestionDataHolder> arrList) {
        mContext = context;
        mQuestionList = arrList;
    }

    @Override
    public int getCount() {
        return mQuestionList.size();
    }

    @Override
    public Question getItem(int position) {

        // Builds a new Question on every call, so each bind of a row works on a fresh object.
        return Question.newInstance(mContext, mQuestionList.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, so the adapter offers no stable ids.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater()
                    .inflate(R.layout.item_stats_wrong, null);

            // set up view holder

            final MistakeCardHolder holder = new MistakeCardHolder();

            holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_wrongquestion_image);
            holder.tv_body = (TextView) convertView.findViewById(R.id.tv_wrongquestion_body);
            holder.tv_youranswer = (TextView) convertView.findViewById(R.id.tv_wrongquestion_your_answer);
            holder.tv_comment = (TextView) convertView.findViewById(R.id.tv_wrongquestion_comment);
            holder.tv_correct = (TextView) convertView.findViewById(R.id.tv_wrongquestion_correct);

            // The placeholder card is set only when a row is first inflated; a recycled row keeps
            // its previous image until the new one is posted.
            holder.iv_card.setImageResource(R.drawable.card01_01);

            convertView.setTag(holder);
        }

        final Question q = getItem(position);
        final MistakeCardHolder holder = (MistakeCardHolder) convertView.getTag();

        // Loads are not cancelled: the image view is tagged with its current question, so a late
        // image from a recycled row's earlier position is dropped.
        holder.iv_card.setTag(q);
        // A new thread starts on every bind, so fast scrolling can run several loads at once.
        Thread imageLoader = new Thread(new Runnable() {
            @Override
            public void run() {
                final Drawable img = q.getImage();
                holder.iv_card.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.iv_card.getTag() == q) {
                            holder.iv_card.setImageDrawable(img);
                        }
                    }
                });
            }
        });
        imageLoader.start();

        // Each prefix string is a format whose result is parsed as HTML, so markup in the question
        // texts is rendered.
        holder.tv_body.setText(Html.fromHtml(mContext.getString(R.string.wronganswer_question_prefix, q.getBody())));
        holder.tv_youranswer.setText(Html.fromHtml(mContext.getString(R.string.wronganswer_youranswer_prefix, q.getLastAttempt())));
        holder.tv_comment.setText(Html.fromHtml(mContext.getString(R.string.wronganswer_comment_prefix, q.getComment())));
        holder.tv_correct.setText(Html.fromHtml(mContext.getString(R.string.wronganswer_correctanswer_prefix, q.getCorrectAnswer())));

        return convertView;
    }

    /**
     * Keeps the five row widgets so a recycled row can be filled without new lookups.
     */
    private static class MistakeCardHolder {
        ImageView iv_card;
        TextView tv_body;
        TextView tv_youranswer;
        TextView tv_comment;
        TextView tv_correct;
    }

}
