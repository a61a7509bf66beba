package com.welvodor.cardboard;

import com.sellevio.android.SellevioActivity;

/**
 * Entry activity for this package; all behaviour comes from SellevioActivity unchanged.
 */
public class SellevioActivityStartup extends SellevioActivity
{
};
