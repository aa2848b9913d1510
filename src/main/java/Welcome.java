/*
 * Builds and shows a modal welcome dialog with a message, a home-site button, one randomly chosen
 * referral ad and a close button. The constructor does all the work: it picks an ad index, appends
 * that ad's text to an HTML label, loads the matching image, then packs and shows itself. The
 * dialog is its own listener, and actionPerformed routes each button by its action command, either
 * opening a page through openWebpage or disposing the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class Welcome extends JDialog implements ActionListener {
    
    Font infofont = new Font("Verdana", Font.PLAIN, 14);
    Font myfont = new Font("Verdana", Font.PLAIN, 16);
    
    /**
     * Runs parallel to url: the same index picks an ad's image and its target address, so both
     * arrays must keep the same length and order.
     */
    String pics[] = {"cointiply.png","playasia.png","topcashback.png","testerup.png"};
    String url[] = {"http://cointiply.com/r/REFERRAL_ID","https://www.play-asia.com/23/?affiliate_id=AFFILIATE_ID","https://www.topcashback.co.uk/ref/REFERRAL_ID","https://www.testerup.com/start/?promotion=&cid=CAMPAIGN_ID"};
    /**
     * Chosen once per dialog and read again when the ad button is clicked.
     */
    int adnum = 0;
    
    public Welcome(Another main) {
        super(new Frame(), "Welcome to Another Adventure v3.0 (29/09/2024)");
  
        // The dialog is application modal, so the setVisible call at the end blocks the caller
        // until the dialog is closed.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        JPanel maindialog = new JPanel();
          
        maindialog.setLayout(new BoxLayout(maindialog, BoxLayout.PAGE_AXIS));
        JPanel cp = new JPanel();
        cp.setBorder(new EmptyBorder(10,10,10,10));
        cp.setLayout(new BoxLayout(cp, BoxLayout.PAGE_AXIS));
        
        JLabel label1 = new JLabel("<html><b>Welcome!</b><br>I hope you enjoy this game! Please click the button below to<br> find updates and more games and applications!</html>");
        label1.setFont(myfont);
        cp.add(label1);
        
        JButton homebutton = new JButton("Visit https://games.example");
        homebutton.setToolTipText("Click to visit!");
        homebutton.addActionListener(this);
        homebutton.setFont(infofont);
        homebutton.setActionCommand("homesite");
        cp.add(homebutton);
                
        String info = "<html><br><b>Support This Game</b>";
        info = info + "<br><font color='green'>The referral button below helps support this and future";
        info = info + "<br>games, applications and projects. Thank you for your support!</font>";
                
        // Math.random returns a value in [0,1), so with four ads the product lies in [0,4) and
        // floors to 0..3; for example, 0.62 gives 2.48, which is index 2.
        adnum = (int)Math.floor(Math.random() * pics.length);
        // The cases must follow the order of pics; an index with no case adds no ad text.
        switch (adnum) {
            case 0:
                info = info + "<br>Earn free bitcoins playing games, watching videos";
                info = info + "<br>and other activities at Cointiply!";
                break;
                
            case 1:
                info = info + "<br>Play-Asia sells retro and current games and console";
                info = info + "<br>accessories as well as toys and figures.";
                break;
                
            case 2:
                info = info + "<br>Save money shopping online with the UK's";
                info = info + "<br>leading cashback website!";
                break;
                
            case 3:
                info = info + "<br>Join Testerup and get access to test out a wide selection";
                info = info + "<br>of surveys, games, different apps, products, as well as";
                info = info + "<br>cosmetics, and much more.";
                break;
        }
        info = info + "</html>";
        
        JLabel label2 = new JLabel(info);
        label2.setFont(myfont);
        cp.add(label2); 
        
        try {
            // A missing resource makes ImageIO.read throw, and the exception is printed, so the ad
            // button is skipped without stopping the dialog; a null result for an unreadable image
            // also skips it.
            BufferedImage adimg = ImageIO.read(getClass().getResource("ads/" + pics[adnum]));
            if (adimg != null) {      
                JButton adbutton = new JButton();
                adbutton.setIcon(new ImageIcon(adimg));
                adbutton.setBorderPainted(false);
                adbutton.setToolTipText("Click to visit and find out more!");
                adbutton.addActionListener(this);
                // Every ad uses this one command; actionPerformed looks up the address by adnum.
                adbutton.setActionCommand("playasia");
                cp.add(adbutton);
            }
        } catch (Exception e) {
            System.out.println(e);
        }
        
        JButton closebutton = new JButton("Close");
        closebutton.addActionListener(this);
        closebutton.setFont(infofont);
        closebutton.setActionCommand("close");
        cp.add(closebutton);
        
        maindialog.setLayout(new BorderLayout());
        maindialog.add(cp, BorderLayout.CENTER);
        add(maindialog);
        // Sizes the window to its content before centering it on the given component.
        pack();
        setLocationRelativeTo(main);
        setVisible(true);
    }
    
    public static void openWebpage(String urlc) {
        try {
            // Failures such as an unsupported desktop or a malformed address are printed, not
            // thrown.
            Desktop.getDesktop().browse(new URL(urlc).toURI());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        // Commands that have no case are ignored.
        switch (cmd) {
            case "close":
                dispose();
                break;
                
            case "playasia":
                openWebpage(url[adnum]);
                break;
                
            case "homesite":
                openWebpage("https://games.example");
                break;
        }
    }
}
