/*
 * Browses and plays music files held on a network host, with play, pause, previous, next, stop,
 * repeat and seek controls, and persists the repeat mode. Its listeners, runnables and handler are
 * separate classes that each receive this activity and work through its fields, chiefly
 * mediaPlayer, fileList and currentIndex. Loading is posted as loadRunnable to a worker
 * HandlerThread from onResume and from the refresh menu item, and connectState gates both. While a
 * track plays, progressHandler repeats progressRunnable every 500 ms to update the time labels and
 * the seek bar. onDestroy cancels the task, clears every queue, stops the worker looper and
 * releases the player.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylerel.android.air.tools.AirPenConfig;
import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.RouterConfigClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends ActionBarActivity
{
    // the list of the music files
    ArrayList<FileProperties> fileList = new ArrayList<FileProperties>();
    TextView statusView;
    // the UI for the file list
    ListView fileListView;

    String host = AirPenConfig.ftpHost;
    String musicDir = "/sda1/Music";
    /**
     * Works out to "/tmp/www/ftp/sda1/Music"; listUrl appends this path as the fn query value
     * after the host and the CGI path.
     */
    private String ftpMusicPath = "/tmp/www/ftp"+musicDir;
    private String listUrlPath = "/cgi-bin/wifi_filelist?fn=";
    /**
     * Built during field initialization, so every part it uses must be declared above it, as here.
     */
    String listUrl = String.format("http://%s%s%s",host,listUrlPath,ftpMusicPath);

    public ImageButton playPauseButton;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageButton stopButton;
    public ImageButton repeatButton;
    public TextView totalTimeView;
    public TextView currentTimeView;
    public TextView musicNameView;
    public SeekBar seekBar;
   
    
    /**
     * Index into fileList of the current track; onCreate sets it to 0, and a refresh during
     * playback resets it to 0.
     */
    public int currentIndex ;
    

    /**
     * Runs the posted load and connect runnables off the main thread; started in onCreate and quit
     * in onDestroy.
     */
    private HandlerThread workerThread;
    Handler mainHandler;
    Handler workerHandler;
       
    /**
     * Defaults to true until onCreate reads the stored preference; initViews picks the repeat icon
     * from whatever value it holds when called.
     */
    public boolean repeatAll = true;
    public boolean isSeeking = false;
    /**
     * Created with the activity and released in onDestroy; it cannot be used after that.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    RouterConfigClient routerClient = new RouterConfigClient();
   
    public boolean isPaused = false;

    SharedPreferences prefs;
    private String repeatPrefKey = "music_repeat_on_off";

    // the update task to keep track of the current position
    Handler progressHandler = new Handler();
    // the loading task for the file list
    MusicFileListTask loadTask = new MusicFileListTask(this);
    /**
     * onResume reloads only when this is neither WIFI_CONNECTING nor WIFI_CONNECTE_SUCCESSED, and
     * refresh is ignored while WIFI_CONNECTING.
     */
    ConnectionState connectState = ConnectionState.NONE;
    boolean loading = false;

    /**
     * Calls reset, then setDataSource, prepare and start, because setDataSource is only valid once
     * the player is idle again. prepare blocks the calling thread until the stream is ready.
     * Caught exceptions are only printed, which leaves the player in whatever state it reached.
     * fileList must hold currentIndex, or get throws an uncaught IndexOutOfBoundsException.
     */
    void playMusic(String path)
    {
        try
        {
        	musicNameView.setText(fileList.get(currentIndex).getName());
        	Log.d("MusicActivity","path =" + path);
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            // prepare the playback synchronously
            mediaPlayer.prepare();

            // clear the paused flag
            isPaused = false;

            mediaPlayer.start();
            // set the seek bar range to the track length
            seekBar.setMax(mediaPlayer.getDuration());            
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {

            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {

            e.printStackTrace();
        }
        catch (IOException e)
        {

            e.printStackTrace();
        }
    }

    // empties the list, shows the connecting screen, then posts connectRunnable
    private Runnable loadRunnable = new PlaylistPreparer(this);

    Runnable connectRunnable = new MusicConnectionCheck(this);

    void showFileList(List list) {
        fileListView.setAdapter( new FTPFileListAdapter(MusicActivity.this, new ArrayList<FileProperties>() ) );
    }

    /**
     * commit writes synchronously; its boolean result is not checked.
     */
    void saveRepeatMode(boolean repeat)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(repeatPrefKey, repeat);
        editor.commit();
    }

    /**
     * Shows the pause icon only while audio is playing, and the play icon when paused, stopped or
     * when the player is null.
     */
    final void updatePlayButton() {
        if ( mediaPlayer != null && mediaPlayer.isPlaying() ) {
        	playPauseButton.setImageResource( R.drawable.pause_select );            
        } else {
        	playPauseButton.setImageResource( R.drawable.play_select );            
        }
    }

    /**
     * Does nothing unless the player is playing, so paused labels keep their last values. For
     * example, a 245300 ms duration gives 245300 / 60000 = 4 minutes and 245300 % 60000 / 1000 = 5
     * seconds, which displays as "04:05".
     */
    final void updateProgress() {
        if ( mediaPlayer.isPlaying() ) {
        	int total = mediaPlayer.getDuration();
        	int totalMinute = total / 60000;
			int totalSecond = mediaPlayer.getDuration() % 60000 / 1000;
			
			Integer currentMinute = mediaPlayer.getCurrentPosition() / 60000;
			Integer currentSecond = mediaPlayer.getCurrentPosition() % 60000 / 1000;
			String currentTime = formatTime(currentMinute,currentSecond);
			String totalTime = formatTime(totalMinute, totalSecond);
			if(currentMinute > totalMinute && currentSecond > totalSecond)
			{
				currentMinute = totalMinute;
				currentSecond = totalSecond;
			}
			
			currentTimeView.setText(currentTime);
			totalTimeView.setText(totalTime);
			seekBar.setProgress( mediaPlayer.getCurrentPosition() );
        }
    } 

    /**
     * cancel(true) interrupts the task's thread if it is running; a task that has already finished
     * is left alone.
     */
    private void cancelLoadTask() {
        if (loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loading = false;
            loadTask.cancel(true);
        }
    }

    /**
     * Pads each part below 10 with a leading zero: (3,7) gives "03:07", (12,5) gives "12:05" and
     * (3,45) gives "03:45". Minutes of 100 or more print unpadded with three digits. The four
     * branches cover every case, so formatted is never returned as null. Null arguments throw a
     * NullPointerException on unboxing.
     */
    String formatTime(Integer minute,Integer second)
	{
		String minuteText,secondText,formatted=null;
		
		if(minute < 10 && second < 10)
		{	minuteText = minute.toString();
			secondText = second.toString();
			formatted = "0"+minuteText+":"+"0"+secondText;
		}
		else if(minute < 10)
		{	minuteText = minute.toString();
			secondText = second.toString();
			formatted = "0"+minuteText+":"+secondText;
		}
		else if(second < 10)
		{
			minuteText = minute.toString();
			secondText = second.toString();
			formatted = minuteText+":"+"0"+secondText;
		}
		else{
			minuteText = minute.toString();
			secondText = second.toString();
			formatted = minuteText+":"+secondText;
		}
		return formatted;
	}
	
    /**
     * Needs a content view that holds all of these ids, or findViewById returns null and the calls
     * that follow throw.
     */
    void initViews() {        
        
        playPauseButton = (ImageButton) findViewById( R.id.pause );
        prevButton = (ImageButton) findViewById( R.id.prev );
        nextButton = (ImageButton) findViewById( R.id.next );
        stopButton = (ImageButton) findViewById( R.id.stop );
        repeatButton = (ImageButton) findViewById( R.id.repeat );
        if(repeatAll)
        {
        	repeatButton.setImageResource(R.drawable.repeat_all);        	
        }
        else
        {
        	repeatButton.setImageResource(R.drawable.repeat_off);        	
        }
 
        totalTimeView = (TextView) findViewById( R.id.totaltime );
		currentTimeView = (TextView) findViewById( R.id.currenttime );
		musicNameView = (TextView)findViewById(R.id.musicname);
		// Guards the get call, because the list is empty before the first load completes.
		if( fileList.size() > 0 ) {
        	musicNameView.setText(fileList.get(currentIndex).getName());
        }
        seekBar = (SeekBar) findViewById( R.id.musicseekbar );
        
        prevButton.setOnClickListener( prevClickListener );
        playPauseButton.setOnClickListener( playClickListener );
        nextButton.setOnClickListener( nextClickListener );
        stopButton.setOnClickListener( stopClickListener );
        repeatButton.setOnClickListener(repeatClickListener);
      
        seekBar.setOnSeekBarChangeListener( seekListener );
        
       
    }

    // plays the tapped entry of the file list
    AdapterView.OnItemClickListener itemClickListener = new PlaylistItemClickListener(this);

    // the progress handler



    void scheduleProgressUpdate() {
        // Removing first keeps at most one pending progressRunnable, so repeated calls do not
        // stack extra updates.
        progressHandler.removeCallbacks( progressRunnable );
        progressHandler.postDelayed( progressRunnable, 500L );
    }

    /**
     * One shared instance, so removeCallbacks in scheduleProgressUpdate and onDestroy can match
     * it.
     */
    private Runnable progressRunnable = new ProgressUpdater(this);

    /**
     * The seekbar change listener
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

    /**
     * The play/pause button listener
     */
    private PlayClickListener playClickListener = new PlayClickListener(this);

 
    /**
     * The next button listener
     */
    private View.OnClickListener nextClickListener = new NextClickListener(this);

    /**
     * The previous listener
     */
    private View.OnClickListener prevClickListener = new PrevClickListener(this);

    /**
     * The stop button listener
     */
    private View.OnClickListener stopClickListener = new StopClickListener(this);
    
    
    /**
     * The repeat button listener
     */
    private View.OnClickListener repeatClickListener = new RepeatClickListener(this);

    /**
     * Field initializers have already run by now, so playClickListener exists when the completion
     * listener wraps it. The worker thread must be started before getLooper, which blocks until
     * its looper is ready. When no repeat preference is stored yet, the default is written so
     * later reads find it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle( "" );

        currentIndex = 0;
       
        //init the main handler
        Looper mainLooper = Looper.myLooper();
        // Looper.myLooper here is the main thread's looper, because onCreate runs on the main
        // thread.
        mainHandler = new MusicHandler(MusicActivity.this,mainLooper);

        // A single looper runs the posted load and connect runnables one after another.
        workerThread = new HandlerThread("MusicThread");
        workerThread.start();
        workerHandler = new Handler( workerThread.getLooper() );

        // at a song's end the next one plays
        mediaPlayer.setOnCompletionListener( new CompletionListener( playClickListener ) );

        prefs = getSharedPreferences("airdrive.pref", Context.MODE_PRIVATE);
        if(prefs.contains(repeatPrefKey))
        {
            repeatAll = prefs.getBoolean(repeatPrefKey, true);
        }
        else
        {
            saveRepeatMode(repeatAll);
        }
    }   

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        // Group NONE and id FIRST are exactly what onOptionsItemSelected matches for refresh.
        menu.add(Menu.NONE, Menu.FIRST,0, R.string.str_refresh);
        return true;
    }

    /**
     * Clears progressRunnable before mediaPlayer.release so the updater never queries a released
     * player. quit stops the worker looper without running messages still queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelLoadTask(); 
        Log.d("MusicActivity","loadTask.getStatus() = " + loadTask.getStatus());
        if ( mediaPlayer.isPlaying() ) {
            mediaPlayer.reset();
        }

        // clear all handler queue
        if ( mainHandler != null ) {
            // A null token removes every callback and message on the main handler.
            mainHandler.removeCallbacksAndMessages( null );
        }
        if ( workerHandler != null ) {
            workerHandler.removeCallbacksAndMessages( connectRunnable );
            workerHandler.removeCallbacksAndMessages( loadRunnable );
        }
        if ( progressHandler != null ) {
            progressHandler.removeCallbacks( progressRunnable );
        }
        if ( workerThread != null ) {
            workerThread.quit();
        }
        // release the media player resource
        mediaPlayer.release();
    }

    /**
     * Returning true consumes the back key, so the default finish does not run. Every other key
     * goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode)
        {
            case  KeyEvent.KEYCODE_BACK:
                new AlertDialog.Builder( MusicActivity.this )
                .setMessage( getResources().getText(R.string.str_leave).toString() )
                .setPositiveButton( getResources().getText(R.string.str_ok).toString(), new LeaveMusicClickListener( this ) )
                .setNegativeButton( getResources().getText(R.string.str_cancel).toString(), new StayInMusicClickListener( this ) )
                .show();
                // leave only when the user confirms in the dialog
                return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * Items in group NONE are always reported as consumed, even ids other than FIRST, while other
     * groups go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed = true;
        switch(item.getGroupId())
        {
            case Menu.NONE:
                switch(item.getItemId())
                {

                    case Menu.FIRST:
                        if( connectState != ConnectionState.WIFI_CONNECTING ) {
                            cancelLoadTask();
                            // Playback is stopped and the index reset, because the list is about
                            // to be rebuilt.
                            if ( mediaPlayer.isPlaying() ) {
                                mediaPlayer.reset();
                                currentIndex = 0;
                            }
                            workerHandler.post( loadRunnable );
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item); // not handle by this function
                break;
        }
        return isConsumed;
    }

    /**
     * Playback is not paused here, so audio keeps playing while the activity is hidden.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The first resume after onCreate, with state NONE, starts a load; a resume with a
        // connection already in progress or established keeps the current list.
        if(connectState != ConnectionState.WIFI_CONNECTING && connectState != ConnectionState.WIFI_CONNECTE_SUCCESSED)
        {
            // start a background task to get the list
            cancelLoadTask();
            workerHandler.post(loadRunnable);
        }
    }
}
