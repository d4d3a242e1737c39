/*
 * Shows the current game's levels as a grid of buttons, each labelled with the level's label and,
 * once the level is passed, its recorded time. LevelsActivity builds a LevelsItemsAdapter over the
 * game from GameManager and gives it a listener that starts the tapped level by id. The help
 * button opens PresentationActivity. A tap on a cell plays a landing animation on it, and only
 * when that animation ends is the cell's Level passed to the listener. On each resume the adapter
 * is told its data changed, so the cells are rebuilt and newly passed times appear after returning
 * from a level.
 */
package com.mimenia.educative.baselibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.mimenia.educative.baselibrary.objectmodel.Game;
import com.mimenia.educative.baselibrary.objectmodel.GameManager;
import com.mimenia.educative.baselibrary.objectmodel.Level;
import com.mimenia.educative.baselibrary.objectmodel.LevelPassed;
import com.nineoldandroids.animation.Animator;

public class LevelsActivity extends GameActivity {
    GridView gridLevels;
    private ImageView btnHelp;

    public interface OnLevelItemListener {
        public void OnLevelItemClick(Level level);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, which is why it comes
        // first; requesting it after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);
        gridLevels = findViewById(R.id.gridLevels);
        // Cells report taps through this listener, which launches the level by its id through the
        // inherited startLevelActivity.
        OnLevelItemListener itemListener = new OnLevelItemListener() {
            @Override
            public void OnLevelItemClick(Level level) {
                startLevelActivity(level.getLevelId());
            }
        };
        LevelsItemsAdapter adapter = new LevelsItemsAdapter(this, GameManager.getInstance(this).getCurrentGame(), itemListener);
        gridLevels.setAdapter(adapter);
        btnHelp = findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPresentationActivity();
            }
        });
    }

    private void startPresentationActivity() {
        Intent intent = new Intent(this, PresentationActivity.class);
        startActivity(intent);
    }

    /**
     * Adapter over the game's levels that puts one empty cell at grid position 9. Positions after
     * it map to level index position - 1, and the count is one more than the number of levels.
     */
    public class LevelsItemsAdapter extends BaseAdapter {
        OnLevelItemListener itemListener;
        Game game;
        private Context context;
        private LayoutInflater inflater;

        /**
         * One listener is shared by every level cell; the Level that getView stores in the view's
         * tag tells which level was tapped.
         */
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Object tag = v.getTag();
                String levelId = "unknown";

                if (tag instanceof Level) {
                    final Level clickedLevel = (Level) tag;
                    levelId = clickedLevel.getLevelId();
                    // The tap is forwarded only from onAnimationEnd, so the level starts after the
                    // 700 ms landing animation. A view without a Level tag gets no animation and
                    // only logs "unknown".
                    YoYo.with(Techniques.Landing)
                            .duration(700)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    notifyItemClick(clickedLevel);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .playOn(v);
                }
                Log.d("CLICK", "Clicking on level: " + levelId);
            }
        };

        public LevelsItemsAdapter(Context c, Game game,
                                  OnLevelItemListener itemListener) {
            context = c;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.game = game;
            this.itemListener = itemListener;
        }

        @Override
        public int getCount() {
            // The extra one accounts for the spacer at position 9; for example, 12 levels give a
            // grid of 13 cells.
            return game.getLevelMgr().getLevelsCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return game.getLevelMgr().getLevel(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Does nothing when the adapter was built without a listener.
         */
        void notifyItemClick(Level clickedLevel) {
            if (itemListener != null) {
                itemListener.OnLevelItemClick(clickedLevel);
            }
        }

        /**
         * Level index of the cell being built: its position, less one after the spacer.
         */
        int pos = -1;

        // builds a level cell, or an empty spacer at position 9
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call, with convertView left unused. Its height is fixed
            // to a fifth of the screen height.
            boolean isButton = true;
            View cellView;


            // Example: a 1920-pixel-high screen gives h = 384, so the level label is drawn at 96
            // px and the time at 64 px.
            int h = context.getResources().getDisplayMetrics().heightPixels / 5;
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            if (position == 9) {
                isButton = false;
                //empty view to get two row
                cellView = new Space(context);
                cellView.setLayoutParams(new GridView.LayoutParams(params));
            } else {
                cellView = inflater.inflate(R.layout.level_view, null);
                cellView.setLayoutParams(new GridView.LayoutParams(params));
                // Position 10 becomes level index 9, which closes the gap left by the spacer. For
                // the spacer itself pos keeps its previous value, but isButton is false, so pos is
                // not read.
                pos = (position < 9) ? position : position - 1;
            }


            if (isButton) {
                TextView txtLevel = cellView.findViewById(R.id.txtLevel);
                TextView txtTime = cellView.findViewById(R.id.txtTime);

                Level lv = getLevel(pos);
                // When no level exists for the index, the inflated cell is returned blank, with no
                // tag and no click listener, so tapping it does nothing.
                if (lv != null) {
                    txtLevel.setText(lv.getLevelDescription().getLevelLabel(LevelsActivity.this));
                    txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(h / 4d));
                    txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(h / 6d));

                    // A time is shown only for levels the game state records as passed; otherwise
                    // the time text is set empty.
                    if (game.getGameState().isLevelPassed(lv.getLevelId())) {
                        LevelPassed lp = game.getGameState().getLevelPassed(lv.getLevelId());
                        txtTime.setText(lp.getLevelTimeString());
                    } else {
                        txtTime.setText("");
                    }

                    cellView.setTag(lv);
                    cellView.setOnClickListener(listener);
                }
            }

            return cellView;
        }

        private LevelPassed getLevelPassed(int position) {
            return game.getGameState().getLevelPassedByIndex(position);
        }

        private Level getLevel(int position) {
            return game.getLevelMgr().getLevel(position);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_levels, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Rebuilds the cells so that a time recorded while a level was being played shows on
        // return.
        super.onResume();
        ((LevelsItemsAdapter) gridLevels.getAdapter()).notifyDataSetChanged();
    }
}
