// Stand-in: b.b.a.j_2 is the obfuscated name of androidx.appcompat.app.AppCompatActivity.
// Subclasses written against the obfuscated name extend the real activity through it.
// A cast of a context to j_2 must be written as (AppCompatActivity) - see stubs/README.md.
package b.b.a;

import androidx.appcompat.app.AppCompatActivity;

public class j_2 extends AppCompatActivity {
}
