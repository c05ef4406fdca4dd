package SplashScreen;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/** Splash screen: shows the splash image handed over by CL_AsyncImageLoader.
*/
public class CL_SplashScreen extends JFrame
{
	private static final long serialVersionUID = 1L;

	private final JLabel m_lblImage = new JLabel();

	public CL_SplashScreen()
	{
		add(m_lblImage);
	}

	/**
	 * Gives the window this size and centres it on the screen.
	 */
	public void positionAtCenter(int width, int height)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screen.width - width) / 2, (screen.height - height) / 2, width, height);
	}

	/**
	 * Shows the image, taking its size and staying centred.
	 */
	public void setImage(Image image)
	{
		m_lblImage.setIcon(new ImageIcon(image));
		positionAtCenter(image.getWidth(null), image.getHeight(null));
	}
}
