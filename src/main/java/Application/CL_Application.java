/*
 * Starts the program: shows an undecorated splash screen, starts an image loader bound to it, and
 * blocks the main thread for three seconds. It then hides the splash and builds and shows the main
 * frame on the Swing event thread.
 */
package Application;

import Constants.CL_Constants;

import Frame.CL_MainFrame;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import javax.swing.SwingUtilities;

/** Main class.
*/
public class CL_Application implements CL_Constants
{
	public static String m_sLang = "FRA";
	public static String m_sStyle = null;
	public static String DEFAULT_JAR = System.getProperty("user.dir");


	/**
	 * Shows the splash screen for three seconds, then opens the main frame.
	 */
	public static void main(String[] args)
	{

		CL_SplashScreen splash = new CL_SplashScreen();
		splash.setUndecorated (true);
		splash.positionAtCenter (1, 1);
		splash.setVisible (true);
		CL_AsyncImageLoader imageLoader = new CL_AsyncImageLoader(splash);
		imageLoader.start();
		try
		{
			Thread.sleep (3*1000);
		} catch (InterruptedException e)
		{
			// Restores the interrupt flag. Startup continues anyway, so an interrupt only shortens
			// the wait.
			Thread.currentThread().interrupt();
		}

		splash.setVisible (false);

		// The frame is created on the event dispatch thread, because Swing components must be
		// built there.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				CL_MainFrame mainFrame = new CL_MainFrame();
				mainFrame.setVisible(true);

			}
		});

	}
}
