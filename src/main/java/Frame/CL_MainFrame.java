/*
 * A window that extracts e-mail addresses from a chosen document with Apache Tika and a regular
 * expression, then lists, exports or copies them. chooseFile stores selectedFile and resets the
 * results. extractEmails parses and matches in a SwingWorker: the shared emails set is filled off
 * the event thread, while listModel is filled on it through publish and process. done re-enables
 * the controls and reports a count or an error. setBusy gates the buttons, so export and copy are
 * enabled only after an extraction that found addresses. Both of those read the emails set, not
 * the list model.
 */
package Frame;

import Constants.CL_Constants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.tika.Tika;
import org.apache.tika.exception.TikaException;

/** CL_MainFrame.
*/
public class CL_MainFrame extends JFrame implements CL_Constants {
	private static final long serialVersionUID = 1L;

	/**
	 * Modèle d'e-mail : lettres/chiffres/ponctuation autorisée avant et après "@".
	 */
	private static final Pattern EMAIL_PATTERN = Pattern.compile(
			"[a-zA-Z0-9._+-]+@[a-zA-Z0-9.-]{2,}[.][a-zA-Z]{2,}");

	public CL_MainFrame()
	{
		super(SOFTWARE);
		// Field initializers run after super returns and before this call, so the components
		// declared below already exist when initUI uses them.
		initUI();
	}

	// ========================================================================
	//  Champs d'instance
	// ========================================================================
	private File selectedFile;
	/**
	 * Drops duplicates while keeping the order in which addresses are first found. It is written
	 * by the background worker and read on the event thread by done, export and copy.
	 */
	private final LinkedHashSet<String> emails = new LinkedHashSet<>();

	private final JLabel lblFile = new JLabel("Aucun fichier sélectionné");
	private final JButton btnChoose = new JButton("Choisir un document...");
	private final JButton btnExtract = new JButton("Extraire les e-mails");
	private final JButton btnExport = new JButton("Exporter en .txt");
	private final JButton btnCopy = new JButton("Copier la liste");
	private final DefaultListModel<String> listModel = new DefaultListModel<>();
	private final JList<String> emailList = new JList<>(listModel);
	private final JProgressBar progressBar = new JProgressBar();
	private final JLabel statusLabel = new JLabel(" ");

	// ========================================================================
	//  Construction de l'interface
	// ========================================================================
	private void initUI() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BorderLayout(8, 8));
		((JPanel) getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// --- Barre du haut : sélection du fichier ---
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		btnChoose.addActionListener(e -> chooseFile());
		topPanel.add(btnChoose);
		topPanel.add(lblFile);
		add(topPanel, BorderLayout.NORTH);

		// --- Centre : liste des e-mails ---
		emailList.setVisibleRowCount(15);
		JScrollPane scrollPane = new JScrollPane(emailList);
		scrollPane.setPreferredSize(new Dimension(480, 320));
		scrollPane.setBorder(BorderFactory.createTitledBorder("E-mails extraits"));
		add(scrollPane, BorderLayout.CENTER);

		// --- Bas : actions + progression + statut ---
		JPanel bottomPanel = new JPanel(new BorderLayout(4, 4));

		JPanel actionsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// Stays disabled until chooseFile accepts a file.
		btnExtract.setEnabled(false);
		btnExtract.addActionListener(e -> extractEmails());
		btnExport.setEnabled(false);
		btnExport.addActionListener(e -> exportEmails());
		btnCopy.setEnabled(false);
		btnCopy.addActionListener(e -> copyToClipboard());
		actionsPanel.add(btnExtract);
		actionsPanel.add(btnExport);
		actionsPanel.add(btnCopy);
		bottomPanel.add(actionsPanel, BorderLayout.NORTH);

		progressBar.setStringPainted(true);
		// Hidden until setBusy(true) shows it during extraction.
		progressBar.setVisible(false);
		bottomPanel.add(progressBar, BorderLayout.CENTER);
		bottomPanel.add(statusLabel, BorderLayout.SOUTH);
		add(bottomPanel, BorderLayout.SOUTH);

		// The window size comes from the scroll pane's preferred 480x320 size plus the panels.
		// Passing null centers the window on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	// ========================================================================
	//  Actions
	// ========================================================================

	/**
	 * Ouvre le sélecteur de fichier et active « Extraire » si un fichier est choisi.
	 */
	private void chooseFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("- Select a file - ");
		chooser.setFileFilter(new FileNameExtensionFilter(
				"Documents (txt, pdf, doc, docx, odt, html...)",
				"txt", "pdf", "doc", "docx", "odt", "rtf", "html", "htm", "csv"));
		chooser.setAcceptAllFileFilterUsed(true);

		int result = chooser.showOpenDialog(this);
		// On cancel, the previous file and its results are left untouched.
		if (result == JFileChooser.APPROVE_OPTION) {
			selectedFile = chooser.getSelectedFile();
			lblFile.setText(selectedFile.getAbsolutePath());
			btnExtract.setEnabled(true);
			// Réinitialise l'état de la liste (nouvel extract = nouvelle liste)
			emails.clear();
			listModel.clear();
			btnExport.setEnabled(false);
			btnCopy.setEnabled(false);
			statusLabel.setText(" ");
		}
	}

	/**
	 * Extrait le texte du document avec Tika puis y recherche les e-mails.
	 */
	private void extractEmails() {
		// The file may have been deleted or moved after it was chosen.
		if (selectedFile == null || !selectedFile.exists()) {
			JOptionPane.showMessageDialog(this,
					"Le fichier sélectionné n'existe plus.",
					SOFTWARE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		setBusy(true);
		emails.clear();
		listModel.clear();
		statusLabel.setText("Extraction en cours...");

		SwingWorker<Void, String> worker = new SwingWorker<Void, String>() {
			@Override
			protected Void doInBackground() throws Exception {
				Tika tika = new Tika();
				// A value of -1 removes Tika's cap on extracted characters, so addresses near the
				// end of a large document are not cut off.
				tika.setMaxStringLength(-1);
				String sDocument = tika.parseToString(selectedFile);

				Matcher matcher = EMAIL_PATTERN.matcher(sDocument);
				while (matcher.find()) {
					String found = matcher.group();
					if (emails.add(found)) {
						// publication incrémentale dans la liste
						publish(found);
					}
				}
				return null;
			}

			@Override
			protected void process(List<String> chunks) {
				for (String email : chunks) {
					// Runs on the event thread with the addresses published since the last call,
					// in order.
					listModel.addElement(email);
				}
			}

			@Override
			protected void done() {
				// Called before get(), so the controls come back on both the success and the error
				// paths.
				setBusy(false);
				try {
					get(); // propage l'éventuelle exception du background
					boolean found = !emails.isEmpty();
					btnExport.setEnabled(found);
					btnCopy.setEnabled(found);
					statusLabel.setText(found
							? emails.size() + " e-mail(s) trouvé(s)."
							: "Aucun e-mail trouvé dans ce document.");
				} catch (Exception ex) {
					// get() wraps a background failure in an ExecutionException. The cause holds
					// the real Tika or I/O error.
					Throwable cause = (ex.getCause() != null) ? ex.getCause() : ex;
					statusLabel.setText("Erreur pendant l'extraction.");
					String message;
					if (cause instanceof TikaException || cause instanceof IOException) {
						message = cause.getMessage();
					} else {
						message = "Erreur inattendue : " + cause.getMessage();
					}
					JOptionPane.showMessageDialog(CL_MainFrame.this,
							message, SOFTWARE, JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		worker.execute();
	}

	/**
	 * Enregistre la liste des e-mails dans un fichier .txt (au choix de l'utilisateur).
	 */
	private void exportEmails() {
		// Tests the displayed list, while the file written below comes from the emails set.
		if (listModel.isEmpty()) {
			JOptionPane.showMessageDialog(this,
					"Aucun e-mail à exporter.",
					SOFTWARE, JOptionPane.WARNING_MESSAGE);
			return;
		}

		JFileChooser saveChooser = new JFileChooser();
		saveChooser.setDialogTitle("Exporter la liste des e-mails");
		saveChooser.setSelectedFile(new File("LIST_OF_EXTRACTED_E-MAILS_FROM_DOCUMENT.TXT"));
		int result = saveChooser.showSaveDialog(this);
		if (result != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File fileOUT = saveChooser.getSelectedFile();
		if (fileOUT.exists()) {
			int confirm = JOptionPane.showConfirmDialog(this,
					"Le fichier existe déjà, l'écraser ?",
					SOFTWARE, JOptionPane.YES_NO_OPTION);
			if (confirm != JOptionPane.YES_OPTION) {
				return;
			}
		}

		// UTF-8 is set explicitly rather than taken from the platform default. Try-with-resources
		// closes the writer and the stream even if a write fails.
		try (FileOutputStream fos = new FileOutputStream(fileOUT);
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8"))
		{
			// on écrit dans l'ordre alphabétique
			List<String> sorted = new ArrayList<>(emails);
			Collections.sort(sorted);
			for (String email : sorted) {
				// Lines always end with "\n", whatever the platform.
				osw.write(email + "\n");
			}
			osw.flush();
			statusLabel.setText("Exporté vers " + fileOUT.getAbsolutePath());
			JOptionPane.showMessageDialog(this,
					"Export terminé :\n" + fileOUT.getAbsolutePath(),
					SOFTWARE, JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(),
					SOFTWARE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Copie la liste des e-mails (un par ligne) dans le presse-papier.
	 */
	private void copyToClipboard() {
		// Same sorted order as the export. An empty set puts an empty string on the clipboard.
		List<String> sorted = new ArrayList<>(emails);
		Collections.sort(sorted);
		StringBuilder sb = new StringBuilder();
		for (String email : sorted) {
			sb.append(email).append("\n");
		}
		Toolkit.getDefaultToolkit().getSystemClipboard()
				.setContents(new StringSelection(sb.toString()), null);
		statusLabel.setText("Liste copiée dans le presse-papiers.");
	}

	/**
	 * Active/désactive les boutons pendant le travail de fond.
	 */
	private void setBusy(boolean busy) {
		btnChoose.setEnabled(!busy);
		// Extraction also needs a chosen file, so finishing a run never enables it without one.
		btnExtract.setEnabled(!busy && selectedFile != null);
		// Export and copy are enabled only when not busy and the last extraction found at least
		// one address.
		btnExport.setEnabled(!busy && !emails.isEmpty());
		btnCopy.setEnabled(!busy && !emails.isEmpty());
		progressBar.setIndeterminate(busy);
		progressBar.setVisible(busy);
		progressBar.setString(busy ? "Extraction..." : "");
	}

}
