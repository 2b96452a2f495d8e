package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one AppCompat base of the app's screens; the shared listeners take it and cast it to the
 * screen they serve.
 */
public class CutOutHost extends AppCompatActivity {
}
