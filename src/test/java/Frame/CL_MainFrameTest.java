/*
 * Builds and shows a fresh main frame before each test and drives it the way a user would,
 * clicking its buttons, which it reaches through reflection on private fields, and answering the
 * modal dialogs those clicks open. A click is queued with invokeLater, so the test thread stays
 * free to poll for the dialog through answer. Every read of frame state goes through onEdt, so it
 * happens on the event thread. The extract helper waits for background work by polling until the
 * choose button is enabled again. Input files are written to a temporary folder owned by the rule.
 */
package Frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the main frame as a user does: its buttons, then the dialogs they open.
*/
public class CL_MainFrameTest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	/**
	 * The frame is set on the event thread in setUp and read by field through reflection; a new
	 * frame for each test keeps list and status from carrying over.
	 */
	private CL_MainFrame m_frame;

	@Before
	public void setUp() throws Exception
	{
		// invokeAndWait makes the frame exist and show before the test body starts.
		SwingUtilities.invokeAndWait(() -> {
			m_frame = new CL_MainFrame();
			m_frame.setVisible(true);
		});
	}

	@After
	public void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> m_frame.dispose());
	}

	@Test
	public void choosingShowsThePathAndClearsThePreviousList() throws Exception
	{
		File document = write("a.txt", "bob@example.com");
		choose(document);
		assertEquals(document.getAbsolutePath(), onEdt(() -> ((JLabel) field("lblFile")).getText()));
		assertTrue(enabled("btnExtract"));
		extract();
		assertEquals(1, onEdt(() -> model().size()).intValue());
		// No extraction is run for the second file, so the empty list and disabled export come
		// from choosing alone.
		choose(write("b.txt", "rien"));
		assertTrue(onEdt(() -> model().isEmpty()));
		assertFalse(enabled("btnExport"));
	}

	@Test
	public void extractListsEachAddressOnceInTheOrderFound() throws Exception
	{
		// The repeat puts about 120000 characters between the first addresses and zed, and bob
		// occurs twice but must be listed once.
		choose(write("doc.txt", "Écrire à bob@example.com, ann+news@site.museum ; encore bob@example.com "
				+ "texte ".repeat(20000) + "et zed@mail.fr"));
		extract();
		assertEquals("[bob@example.com, ann+news@site.museum, zed@mail.fr]", onEdt(() -> model().toString()));
		assertEquals("3 e-mail(s) trouvé(s).", status());
		assertTrue(enabled("btnExport") && enabled("btnCopy"));

		// The address exists only once the entity &#64; is read as @, so this checks that the
		// markup is decoded before matching.
		choose(write("page.html", "<html><body><p>Voir <b>carl&#64;site.net</b></p></body></html>"));
		extract();
		assertEquals("[carl@site.net]", onEdt(() -> model().toString()));
	}

	@Test
	public void extractReportsNoAddressAMissingFileAndAnUnreadableDocument() throws Exception
	{
		choose(write("none.txt", "Pas d'adresse ici."));
		extract();
		assertEquals("Aucun e-mail trouvé dans ce document.", status());
		assertFalse(enabled("btnExport") || enabled("btnCopy"));

		File gone = write("gone.txt", "bob@example.com");
		choose(gone);
		// The file is deleted after being chosen; click is used instead of extract because an
		// error dialog opens and must be answered.
		gone.delete();
		click("btnExtract");
		assertEquals("Le fichier sélectionné n'existe plus.", answer(null, JOptionPane.OK_OPTION));

		// A PDF header with no valid body: any non-empty message is accepted except the generic
		// unexpected-error text.
		choose(write("broken.pdf", "%PDF-1.4\nbroken\n"));
		click("btnExtract");
		String message = answer(null, JOptionPane.OK_OPTION);
		assertFalse(message, message.isEmpty() || message.startsWith("Erreur inattendue"));
		assertEquals("Erreur pendant l'extraction.", status());
	}

	@Test
	public void exportWritesTheSortedListAndKeepsAFileTheUserWontOverwrite() throws Exception
	{
		choose(write("doc.txt", "zed@mail.fr bob@example.com alice@test.org"));
		extract();
		File out = new File(m_folder.getRoot(), "out.txt");
		click("btnExport");
		answer(out, null);
		// UNINITIALIZED_VALUE keeps the confirmation open so its message can be read; the next
		// answer closes it with OK.
		assertEquals("Export terminé :\n" + out.getAbsolutePath(), answer(null, JOptionPane.UNINITIALIZED_VALUE));
		assertEquals("alice@test.org\nbob@example.com\nzed@mail.fr\n", Files.readString(out.toPath(), StandardCharsets.UTF_8));
		answer(null, JOptionPane.OK_OPTION);
		assertEquals("Exporté vers " + out.getAbsolutePath(), status());

		File existing = write("existing.txt", "ancien");
		click("btnExport");
		answer(existing, null);
		// Refusing the overwrite must leave the old content and the status from the first export
		// unchanged.
		assertEquals("Le fichier existe déjà, l'écraser ?", answer(null, JOptionPane.NO_OPTION));
		assertEquals("Exporté vers " + out.getAbsolutePath(), status());
		assertEquals("ancien", Files.readString(existing.toPath(), StandardCharsets.UTF_8));
	}

	@Test
	public void copyPutsTheSortedListOnTheClipboard() throws Exception
	{
		choose(write("doc.txt", "zed@mail.fr bob@example.com"));
		extract();
		// Copying opens no dialog, so invokeAndWait is used and the clipboard is read only after
		// the click has run.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) field("btnCopy")).doClick());
		assertEquals("bob@example.com\nzed@mail.fr\n",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	// ========================================================================
	//  Helpers
	// ========================================================================

	private File write(String name, String text) throws Exception
	{
		File file = new File(m_folder.getRoot(), name);
		Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
		return file;
	}

	private void choose(File file) throws Exception
	{
		click("btnChoose");
		answer(file, null);
	}

	/** Extracts and waits for the end of the background work. */
	private void extract() throws Exception
	{
		click("btnExtract");
		// Up to 600 checks 100 ms apart, so an extraction may take about a minute before the
		// assertion fails.
		for (int i = 0; i < 600 && !enabled("btnChoose"); i++) {
			Thread.sleep(100);
		}
		assertTrue("extraction still running", enabled("btnChoose"));
	}

	/** Clicks later, so that a modal dialog opened by the click doesn't block the test. */
	private void click(String button)
	{
		SwingUtilities.invokeLater(() -> ((AbstractButton) field(button)).doClick());
	}

	/**
	 * Waits for the showing dialog, then approves its file chooser with the file, or closes its
	 * option pane with the option (UNINITIALIZED_VALUE leaves it open) and returns the message.
	 */
	private static String answer(File file, Object option) throws Exception
	{
		for (int i = 0; i < 600; i++) {
			String message = onEdt(() -> {
				for (Window window : Window.getWindows()) {
					// The first showing dialog is taken; its first content component must be a
					// file chooser or an option pane, otherwise the cast fails.
					if (window instanceof JDialog && window.isShowing()) {
						Component content = ((JDialog) window).getContentPane().getComponent(0);
						if (content instanceof JFileChooser) {
							((JFileChooser) content).setSelectedFile(file);
							((JFileChooser) content).approveSelection();
							// An empty string, not null, tells the caller a chooser was answered
							// and stops the polling.
							return "";
						}
						JOptionPane pane = (JOptionPane) content;
						// A dialog made by JOptionPane closes when its value becomes anything
						// other than null or UNINITIALIZED_VALUE.
						pane.setValue(option);
						return String.valueOf(pane.getMessage());
					}
				}
				// Null means no dialog is showing yet, so the loop sleeps and polls again, for
				// about a minute at most.
				return null;
			});
			if (message != null) {
				return message;
			}
			Thread.sleep(100);
		}
		fail("no dialog opened");
		return null;
	}

	private boolean enabled(String button) throws Exception
	{
		return onEdt(() -> ((Component) field(button)).isEnabled());
	}

	private String status() throws Exception
	{
		return onEdt(() -> ((JLabel) field("statusLabel")).getText());
	}

	@SuppressWarnings("unchecked")
	private DefaultListModel<String> model()
	{
		return (DefaultListModel<String>) field("listModel");
	}

	private Object field(String name)
	{
		try {
			// getDeclaredField sees only fields declared by CL_MainFrame itself; a wrong name
			// becomes an IllegalStateException.
			Field field = CL_MainFrame.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(m_frame);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T onEdt(Callable<T> call) throws Exception
	{
		// The FutureTask carries the result back from the event thread, and get rethrows any
		// failure wrapped in an ExecutionException.
		FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
}
