/*
 * Shows messages in a RecyclerView. Each row gets the message text, a color and alignment chosen
 * by its type, and a time label rebuilt from its creation date through DateParts and then
 * reformatted.
 */
package app.devices;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.Message;
import ir.rentazo.redka.R;
import app.calendar.DateParts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class MessageAdapter extends RecyclerView.Adapter
{

    public List<Message> messages;

    public MessageAdapter(List<Message> messages)
    {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        Message d = messages.get(position);
        messageViewHolder.textView.setText(d.content);

        // Type "in" gives green and END, "out" gives blue and START, and any other type gives red
        // and CENTER. A null type would throw here.
        if (d.type.equals("in"))
        {
            messageViewHolder.textView.setBackgroundColor(Color.GREEN);
            messageViewHolder.boxView.setGravity(Gravity.END);
        }
        else if (d.type.equals("out"))
        {
            messageViewHolder.textView.setBackgroundColor(Color.BLUE);
            messageViewHolder.boxView.setGravity(Gravity.START);
        }
        else
        {
            messageViewHolder.textView.setBackgroundColor(Color.RED);
            messageViewHolder.boxView.setGravity(Gravity.CENTER);
        }

        String mDate = d.createDate;
        // createDate needs a space and a date part of at least three dash-separated numbers. For
        // example, "2020-05-17 10:30:00" gives 2020, 05 and 17 with time "10:30:00". Otherwise
        // indexing or Integer.valueOf throws.
        String[] datetime = mDate.split(" ");
        String[] splitDate = datetime[0].split("-");

        DateParts dp = new DateParts();
        // Each field is set and convert() is called after it, in the order year, month, day.
        dp.inYear = Integer.valueOf(splitDate[0]);
        dp.convert();

        dp.inMonth = Integer.valueOf(splitDate[1]);
        dp.convert();

        dp.inDay = Integer.valueOf(splitDate[2]);
        dp.convert();

        // The converted year, month and day are joined with "/" and followed by the original time
        // text.
        mDate = dp.year + "/" + dp.month + "/" + dp.day + " " + datetime[1];

        // Parsing uses the dash pattern. On ParseException the catch does nothing, so the label
        // keeps the joined string. On success the label shows a short month name and the day.
        try
        {
            SimpleDateFormat curFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateObj = curFormat.parse(mDate);
            SimpleDateFormat postFormatter = new SimpleDateFormat("MMM d");
            mDate = postFormatter.format(dateObj);
        }
        catch (ParseException e)
        {

        }

        messageViewHolder.timeView.setText(mDate);
    }

    @Override
    public int getItemCount()
    {
        return messages.size();
    }

    public final class MessageViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView, timeView;
        public LinearLayout boxView;

        public MessageViewHolder(View v)
        {
            super(v);
            textView = v.findViewById(R.id.message);
            timeView = v.findViewById(R.id.timestamp);
            boxView = v.findViewById(R.id.box);
        }
    }
}
