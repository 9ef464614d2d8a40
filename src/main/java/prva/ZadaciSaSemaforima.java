/*
 * Opens a window that shows the task display under a 2×2 grid of buttons, which switch the
 * semaphore view, edit task durations and start or pause the run. The constructor stores the task
 * count and dependency matrix, then builds and shows the whole window. Every button only calls
 * into the display component.
 */
package prva;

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

public class ZadaciSaSemaforima extends JFrame {
	
	private static final long serialVersionUID = 1L;

	private int brojZadataka = 0;
	private boolean [][] reduciranaNezavisnostZadataka = null;
	/**
	 * Built once and reused by every duration dialog, with one label (numbered from 1) and one
	 * text field per task.
	 */
	private JPanel dioUnosaVremenaTrajanjaZadataka = null;
	private JTextField [] poljeVremenaTrajanjaZadatka = null;
	
	public ZadaciSaSemaforima (int brojZadataka, boolean [][] reduciranaNezavisnostZadataka) {
		this.brojZadataka = brojZadataka;
		this.reduciranaNezavisnostZadataka = reduciranaNezavisnostZadataka;
		
		inicijalizirajGrafickoSucelje();
	}
	
	private void inicijalizirajDioUnosaVremenaTrajanjaZadataka () {
		dioUnosaVremenaTrajanjaZadataka = new JPanel (new GridLayout (brojZadataka, 2));
		poljeVremenaTrajanjaZadatka = new JTextField [brojZadataka];
		
		for (int i = 0 ; i < brojZadataka ; i++) {
			poljeVremenaTrajanjaZadatka[i] = new JTextField();
			
			dioUnosaVremenaTrajanjaZadataka.add(new JLabel (Integer.toString(i + 1) + ": "));
			dioUnosaVremenaTrajanjaZadataka.add(poljeVremenaTrajanjaZadatka[i]);
		}
	}
	
	private void inicijalizirajGrafickoSucelje () {
		
		setTitle("Zadaci sa semaforima");
		setLocation(20, 20);
		setPreferredSize(new Dimension(500,500));
		// Closing disposes only this window.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		getContentPane().setLayout(new BorderLayout());
		
		PrikazZadatakaSaSemaforima prikazZadatakaSaSemaforima = new PrikazZadatakaSaSemaforima(brojZadataka, reduciranaNezavisnostZadataka);
		// Its text is set once and never updated.
		JLabel statusnaPoruka = new JLabel ("Prikaz je napravljen.");
		JButton gumbBinarniSemafori = new JButton ("Binarni semafori");
		JButton gumbOpciSemafori = new JButton ("Opći semafori");
		JButton gumbTrajanjeZadataka = new JButton ("Trajanje zadataka");
		JButton gumbPokretanjeZadataka = new JButton ("Pokretanje/zaustavljanje");
		
		JPanel upravljackiDio = new JPanel(new GridLayout (2, 2));
		
		upravljackiDio.add(gumbBinarniSemafori);
		upravljackiDio.add(gumbOpciSemafori);
		upravljackiDio.add(gumbTrajanjeZadataka);
		upravljackiDio.add(gumbPokretanjeZadataka);
		
		getContentPane().add(upravljackiDio, BorderLayout.NORTH);
		getContentPane().add(prikazZadatakaSaSemaforima, BorderLayout.CENTER);
		getContentPane().add(statusnaPoruka, BorderLayout.SOUTH);
		
		inicijalizirajDioUnosaVremenaTrajanjaZadataka();
		
		gumbBinarniSemafori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prikazZadatakaSaSemaforima.postaviSemaforePrikaza(PrikazZadatakaSaSemaforima.BINARNI_SEMAFORI);
			}
		});
		
		gumbOpciSemafori.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prikazZadatakaSaSemaforima.postaviSemaforePrikaza(PrikazZadatakaSaSemaforima.OPCI_SEMAFORI);
			}
		});
		
		gumbTrajanjeZadataka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int [] vremena = new int [brojZadataka];
				
				int [] trenutnaVremena = prikazZadatakaSaSemaforima.dajVrijemeTrajanjaZadataka();
				
				// The fields are refilled from the current durations on each opening, so values
				// dropped by Cancel or by a failed parse do not linger.
				for (int i = 0 ; i < brojZadataka ; i++) {
					poljeVremenaTrajanjaZadatka[i].setText(Integer.toString(trenutnaVremena[i]));
				}
				
				int odabir = JOptionPane.showConfirmDialog(null, dioUnosaVremenaTrajanjaZadataka, "Unesite vrijeme trajanja zadataka u milisekundama:", JOptionPane.OK_CANCEL_OPTION);
				
				if (odabir == JOptionPane.OK_OPTION) {
					boolean ispravno = true;
					
					// One non-integer field rejects the whole entry; vremena is discarded and the
					// old durations stay.
					try {
						for (int i = 0 ; i < brojZadataka ; i++) {
							vremena[i] = Integer.parseInt(poljeVremenaTrajanjaZadatka[i].getText());
						}
					}
					catch (NumberFormatException iznimka) {
						ispravno = false;
					}
					
					if (ispravno == false) {
						JOptionPane.showMessageDialog(null, "Morate unijeti cijele brojeve.", "Krivi format brojeva", JOptionPane.ERROR_MESSAGE);
						
						return;
					}
					else {
						prikazZadatakaSaSemaforima.postaviVrijemeTrajanjaZadataka(vremena);
					}
				}
			}
		});
		
		gumbPokretanjeZadataka.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prikazZadatakaSaSemaforima.promijeniPokrenutostZadataka();
			}
		});
		
		// pack sizes the window to its 500×500 preferred size before it is shown.
		pack();
		
		setVisible(true);
	}
}
