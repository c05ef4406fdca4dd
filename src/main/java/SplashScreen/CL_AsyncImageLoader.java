package SplashScreen;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

/** Loads the splash image off the event thread, then hands it to the splash screen on the event thread.
*/
public class CL_AsyncImageLoader extends Thread
{
	private static final String SPLASH_IMAGE = "/SplashScreen/splash.png";

	private final CL_SplashScreen m_splash;

	public CL_AsyncImageLoader(CL_SplashScreen splash)
	{
		m_splash = splash;
	}

	@Override
	public void run()
	{
		try
		{
			final BufferedImage image = ImageIO.read(CL_AsyncImageLoader.class.getResource(SPLASH_IMAGE));
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					m_splash.setImage(image);
				}
			});
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
