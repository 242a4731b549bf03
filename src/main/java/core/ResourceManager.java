package core;

import ddf.minim.AudioPlayer;

import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PImage;

/**
 * This class contains all the loaded resources in the game.
 *
 */
public final class ResourceManager
{
	/**
	 * All state is static, so a ResourceManager must be constructed before any Load call.
	 * Otherwise the banks are null.
	 */
	private static boolean _finishedLoading = false;
	private static HashMap<String, PImage> _imageBank;
	private static HashMap<String, AudioPlayer> _soundBank;
	private static PApplet _app;
	private static ResourceManager _instance;
	
	public ResourceManager(PApplet app)
	{
		if(_instance != null)
		{
			throw new RuntimeException("An instance of a ResourceManager already exists");
		}
		_soundBank = new HashMap<String, AudioPlayer>();
		_imageBank = new HashMap<String, PImage>();
		_app = app;
	}
	
	/**
	 * Set to true when the program has finished the first loading of resources.
	 */
	public void setLoaded() {_finishedLoading = true;}
	
	/**
	 * Loads the image from the given filename (relative to the root data folder of the Space Time Quest game
	 * @param filename The filename of the image
	 */
	public static PImage LoadImage(String filename)
	{
		// The cache is keyed by the exact filename string. Every caller gets the same PImage
		// instance, and two spellings of one path load twice.
		PImage img = _imageBank.get(filename); // check if the image has already been loaded
		if(img == null)
		{
			// Late loads still work; they are only logged.
			if(_finishedLoading) // if ResourceManager.setLoaded() has already been called
			{
				PApplet.println("You are loading the resources " + filename + " after the resource loading stage at the start. Check if this can be moved into the relevant elements loadResources() methods");
			}
			else
			{
				PApplet.println("Loading " + filename);
			}
			// Processing's loadImage returns null on failure, and that is turned into an exception
			// here.
			img = _app.loadImage(filename);
			if(img == null)
			{
				throw new RuntimeException("Could not find the file " + filename);
			}
			_imageBank.put(filename, img);
		}
		return img;
	}
	
	/**
	 * Loads a sound/audio character from the file
	 * @param filename
	 * @return
	 */
	public static AudioPlayer LoadAudio(String filename, int bufferSize)
	{
		AudioPlayer p = _soundBank.get(filename); // check if the sound has already been loaded
		
		if(p == null)
		{
			if(_finishedLoading) // if ResourceManager.setLoaded() has already been called
			{
				PApplet.println("You are loading the resources " + filename + " after the resource loading stage at the start. Check if this can be moved into the relevant elements loadResources() methods");
			}
			else
			{
				PApplet.println("Loading " + filename);
			}
			// A size of zero or less uses Minim's default buffer size.
			if(bufferSize > 0)
			{
				p = GameScreen.minim.loadFile(filename, bufferSize);
			}
			else
			{	
				p = GameScreen.minim.loadFile(filename);
			}
			if(p == null)
			{
				throw new RuntimeException("Could not find the file " + filename);
			}
			// The one AudioPlayer is shared by every caller, so pausing or changing gain affects
			// all users. GameScreen.setChangeMusic relies on this identity when comparing players.
			_soundBank.put(filename, p);
		}
		return p;
	}
	
	/**
	 * Loads a sound/audio character from the file
	 * @param filename
	 * @return
	 */
	public static AudioPlayer LoadAudio(String filename)
	{
		return LoadAudio(filename, 0);
	}
}
