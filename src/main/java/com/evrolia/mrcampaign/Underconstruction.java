/*
 * Shows the underconstruction layout and does nothing else; it holds no state and makes no server
 * calls.
 */
package com.evrolia.mrcampaign;

import android.app.Activity;
import android.os.Bundle;

public class Underconstruction  extends Activity{
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
         setContentView(R.layout.underconstruction);  
    }  
}
