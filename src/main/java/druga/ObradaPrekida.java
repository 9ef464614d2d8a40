/*
 * Builds the main window: the top half holds four input fields, a Draw and a Clear button, and a
 * PrikazVremenaPrekidanja panel. The bottom half holds three mode buttons, a PrikazObradePrekida
 * diagram and a status label. The two views are linked because the diagram is passed into the
 * PrikazVremenaPrekidanja constructor. The Draw button parses the fields and passes the time
 * limit, count, POPP length and handler lengths to the views, while the mode buttons only switch
 * how the diagram simulates processing. The window is built on the Swing event thread, started
 * from main.
 */
package druga;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Every widget is a local of the setup method, and the widgets reach each other only through the
 * final locals that the anonymous listeners capture.
 */
public class ObradaPrekida extends JFrame {
	
	private static final long serialVersionUID = 1L;

	public ObradaPrekida() {
		inicijalizirajGrafickoSucelje();
	}
	
	private void inicijalizirajGrafickoSucelje() {
		setLocation(20, 20);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack() at the end sizes the frame from this preferred size, so the window opens at 500
		// by 500 pixels.
		setPreferredSize(new Dimension(500, 500));
		setTitle("Nezavisnost zadataka");
		
		// There are two equal rows: the inputs with the time view on top, and the mode buttons
		// with the diagram below.
		getContentPane().setLayout(new GridLayout(2, 1));
		
		JPanel gornjiDio = new JPanel(new BorderLayout());
		// There are five rows of two cells: the four label and field pairs in the order they are
		// added, then the two buttons.
		JPanel upravljackiDioGornjegDijela = new JPanel(new GridLayout(5, 2));
		
		// The fields are final so that the listeners below can read their text when a button is
		// pressed.
		final JTextField poljeBrojaPrekida = new JTextField();
		final JTextField poljeVremenskeGranice = new JTextField();
		
		JLabel oznakaBrojaPrekida = new JLabel("Broj prekida:");
		JLabel oznakaVremenskeGranice = new JLabel("Vremenska granica:");
		
		final JTextField poljeDuljinePOPPa = new JTextField();
		
		final JTextField poljeDuljinePrekidnihPotprograma = new JTextField();

		JLabel oznakaZaDuljinePOPPa = new JLabel("Duljina POOP-a:");
		JLabel oznakaZaDuljinePrekidnihPotprograma = new JLabel("Duljine prekidnih potprograma:");

		JButton gumbCrtanja = new JButton("Nacrtaj");
		JButton gumbCiscenja = new JButton("Očisti");
		
		upravljackiDioGornjegDijela.add(oznakaBrojaPrekida);
		upravljackiDioGornjegDijela.add(poljeBrojaPrekida);
		upravljackiDioGornjegDijela.add(oznakaVremenskeGranice);
		upravljackiDioGornjegDijela.add(poljeVremenskeGranice);
		upravljackiDioGornjegDijela.add(oznakaZaDuljinePOPPa);
		upravljackiDioGornjegDijela.add(poljeDuljinePOPPa);
		upravljackiDioGornjegDijela.add(oznakaZaDuljinePrekidnihPotprograma);
		upravljackiDioGornjegDijela.add(poljeDuljinePrekidnihPotprograma);
		
		upravljackiDioGornjegDijela.add(gumbCrtanja);
		upravljackiDioGornjegDijela.add(gumbCiscenja);
		
		final PrikazObradePrekida prikazObradePrekida = new PrikazObradePrekida();
		// The diagram is created first because the time view takes it in its constructor.
		final PrikazVremenaPrekidanja prikazVremenaPrekida = new PrikazVremenaPrekidanja(prikazObradePrekida);
		
		gornjiDio.add(upravljackiDioGornjegDijela, BorderLayout.NORTH);
		gornjiDio.add(prikazVremenaPrekida, BorderLayout.CENTER);
		
		JButton gumbIdealnaObrada = new JButton("Idealna obrada");
		JButton gumbObradaBezSklopaZaPrihvatPrekida = new JButton("Bez sklopa za prihvat prekida");
		JButton gumbObradaSaSklopomZaPrihvatPrekida = new JButton("Sa sklopom za prihvat prekida");
		JPanel upravljackiDioDonjegDijela = new JPanel(new GridLayout(1, 3));
		upravljackiDioDonjegDijela.add(gumbIdealnaObrada);
		upravljackiDioDonjegDijela.add(gumbObradaBezSklopaZaPrihvatPrekida);
		upravljackiDioDonjegDijela.add(gumbObradaSaSklopomZaPrihvatPrekida);
		
		JLabel statusnaPoruka = new JLabel("Autor: Marko Marić, 0012345678");
		
		JPanel donjiDio = new JPanel(new BorderLayout());
		
		donjiDio.add(upravljackiDioDonjegDijela, BorderLayout.NORTH);
		donjiDio.add(prikazObradePrekida, BorderLayout.CENTER);
		donjiDio.add(statusnaPoruka, BorderLayout.SOUTH);
		
		getContentPane().add(gornjiDio);
		getContentPane().add(donjiDio);
		
		gumbCrtanja.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The values stay 0 only until parsing succeeds; on any parse failure the method
				// returns before they are used.
				int vremenskaGranica = 0;
				int brojPrekida = 0;
				int duljinaPOPPa = 0;
				int[] duljinePrekidnihPotprograma = null;
				try {
					vremenskaGranica = Integer.parseInt(poljeVremenskeGranice.getText());
					brojPrekida = Integer.parseInt(poljeBrojaPrekida.getText());
					duljinaPOPPa = Integer.parseInt(poljeDuljinePOPPa.getText());
					// Jedna duljina za svaki prekid, prvo P1, odvojene razmacima ili zarezima.
					String[] duljine = poljeDuljinePrekidnihPotprograma.getText().trim().split("[\\s,]+");
					// Only the first brojPrekida values are read, and any extra values are
					// ignored. Too few values throw ArrayIndexOutOfBoundsException, which is
					// caught below. The trim keeps leading spaces from producing an empty first
					// token. Example: count 3 and text "3, 2 4" give {3, 2, 4}.
					duljinePrekidnihPotprograma = new int[brojPrekida];
					for (int i = 0; i < brojPrekida; i++) {
						duljinePrekidnihPotprograma[i] = Integer.parseInt(duljine[i]);
					}
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException iznimka) {
					// Any bad field aborts the whole action, so neither view receives a partial
					// update.
					JOptionPane.showMessageDialog(null, "Morate navesti cijele brojeve kao brojeve zadataka i memorijskih blokova.", "Krivi format brojeva", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The time limit and count go to the time view, and the diagram receives the two
				// kinds of length directly.
				prikazVremenaPrekida.postaviVremenskuGranicuIBrojPrekida(vremenskaGranica, brojPrekida);
				prikazObradePrekida.postaviDuljinuPOPPa(duljinaPOPPa);
				// The lengths are set last.
				// PrikazObradePrekida.postaviVremenskuGranicuIBrojPrekida refills the lengths with
				// 2s, so any call to it must come before this setter or the parsed values are
				// overwritten.
				prikazObradePrekida.postaviDuljinePrekidnihPotprograma(duljinePrekidnihPotprograma);
			}
		});
		
		gumbCiscenja.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing goes only to the time view; the diagram's mode and lengths are left as
				// they are.
				prikazVremenaPrekida.ocisti();
			}
		});
		
		gumbIdealnaObrada.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Changing the mode stores the constant and redraws the diagram at once.
				prikazObradePrekida.postaviNacinObradePrekida(PrikazObradePrekida.IDEALNA_OBRADA);
			}
		});
		
		gumbObradaBezSklopaZaPrihvatPrekida.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				prikazObradePrekida.postaviNacinObradePrekida(PrikazObradePrekida.BEZ_SKLOPA_ZA_PRIHVAT);
			}
		});
		
		gumbObradaSaSklopomZaPrihvatPrekida.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				prikazObradePrekida.postaviNacinObradePrekida(PrikazObradePrekida.SA_SKLOPOM_ZA_PRIHVAT);
			}
		});
		
		// pack must come before setVisible so that the frame is laid out at its preferred size
		// when it is shown.
		pack();
		setVisible(true);
	}

	public static void main(String[] argumentiKomandneLinije) {
		// The frame is created on the event dispatch thread, where Swing expects components to be
		// built and changed.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				new ObradaPrekida();
			}
		});
	}
}
