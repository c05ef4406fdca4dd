/*
 * Runs the application's entry point, then scans every window the process holds, expecting a
 * hidden splash screen whose label has received an icon and a visible main frame titled with the
 * version constant, and disposes both at the end.
 */
package Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Constants.CL_Constants;

import Frame.CL_MainFrame;

import SplashScreen.CL_SplashScreen;

import java.awt.Window;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The start: splash screen, then the main frame.
*/
public class CL_ApplicationTest
{
	@Test
	public void mainShowsTheSplashThenOpensTheMainFrame() throws Exception
	{
		CL_Application.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> { }); // lets the main frame, opened later, show

		CL_SplashScreen splash = null;
		CL_MainFrame frame = null;
		for (Window window : Window.getWindows()) {
			if (window instanceof CL_SplashScreen) {
				splash = (CL_SplashScreen) window;
			} else if (window instanceof CL_MainFrame) {
				frame = (CL_MainFrame) window;
			}
		}
		assertNotNull(splash);
		assertFalse(splash.isVisible());
		// The label is the content pane's first component because the splash constructor adds it
		// there, so a null icon means the loaded image never reached setImage.
		assertNotNull("image handed over", ((JLabel) splash.getContentPane().getComponent(0)).getIcon());
		assertNotNull(frame);
		assertTrue(frame.isVisible());
		assertEquals("EuropeSoftwares ExtractEMailMyDoc v" + CL_Constants.VERSION, frame.getTitle());
		frame.dispose();
		splash.dispose();
	}
}
